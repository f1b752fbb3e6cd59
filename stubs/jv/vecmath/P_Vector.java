// Stand-in for jv.vecmath.P_Vector of the viewer library, which cannot be had.
package jv.vecmath;

/** Vector with tags on bit numbers. */
public class P_Vector {
	private long m_tags;

	public void setTag(int tag) { m_tags |= 1L << tag; }
	public void clearTag(int tag) { m_tags &= ~(1L << tag); }
	public boolean hasTag(int tag) { return (m_tags & 1L << tag) != 0; }
}
