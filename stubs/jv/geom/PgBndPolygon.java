// Stand-in for jv.geom.PgBndPolygon of the viewer library, which cannot be had.
package jv.geom;

import jv.vecmath.PiVector;

/** Boundary loop of an element set, given by vertex indices into the set. */
public class PgBndPolygon extends PgPolygon {
	private final PgElementSet m_set;
	private final PiVector m_vertexInd;

	public PgBndPolygon(PgElementSet set, PiVector vertexInd) {
		super(set.getDimOfVertices());
		m_set = set;
		m_vertexInd = vertexInd;
		assignVertices();
	}
	public PiVector getVertexInd() { return m_vertexInd; }
	/** Copies the indexed vertices of the set. */
	public void assignVertices() {
		setNumVertices(m_vertexInd.getSize());
		for (int i = 0; i < m_vertexInd.getSize(); i++)
			setVertex(i, m_set.getVertex(m_vertexInd.m_data[i]));
	}
}
