// Stand-in for jv.geom.PgVectorField of the viewer library, which cannot be had.
package jv.geom;

import java.util.Arrays;

import jv.object.PsObject;
import jv.vecmath.PdVector;

/** One vector at each vertex or at each element of a geometry. */
public class PgVectorField extends PsObject {
	public static final int VERTEX_BASED = 0, ELEMENT_BASED = 1;
	protected PdVector[] m_vector = new PdVector[0];
	private final int m_dim, m_basedOn;

	public PgVectorField(int dim, int basedOn) {
		m_dim = dim;
		m_basedOn = basedOn;
	}
	public int getBasedOn() { return m_basedOn; }
	public int getNumVectors() { return m_vector.length; }
	/** Keeps the leading vectors, new ones are zero. */
	public void setNumVectors(int num) {
		int old = m_vector.length;
		m_vector = Arrays.copyOf(m_vector, num);
		for (int i = old; i < num; i++)
			m_vector[i] = new PdVector(m_dim);
	}
	public PdVector[] getVectors() { return m_vector; }
	public PdVector getVector(int i) { return m_vector[i]; }
	public void setVector(int i, PdVector v) { m_vector[i].copy(v); }
}
