// Stand-in for jv.vecmath.PiVector of the viewer library, which cannot be had.
package jv.vecmath;

import java.util.Arrays;

/** Vector of integers, e.g. the vertex indices of an element. */
public class PiVector extends P_Vector {
	public int[] m_data;

	public PiVector(int size) { m_data = new int[size]; }
	public PiVector(int... data) { m_data = data.clone(); }

	public int getSize() { return m_data.length; }
	/** Keeps the leading entries. */
	public void setSize(int size) { m_data = Arrays.copyOf(m_data, size); }
	/** Takes size and entries of v. */
	public void copy(PiVector v) { m_data = v.m_data.clone(); }
}
