/*
 * Evaluates a field given at vertices by barycentric interpolation inside each element, for the
 * integrator it extends.
 */
package jvx.numeric;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

/** Integrator of a vertex-based vector field, interpolated barycentrically in each element. */
public class PnVertexRK extends PnGeodesicRK {
	public PnVertexRK(PgElementSet set) { super(set); }

	public PdVector getVector(int e, PdVector p) {
		int[] v = m_set.getElement(e).m_data;
		PdVector w = new PdVector(3);
		// The weight of vertex k is its distance from edge k over the vertex's own distance: 1 at
		// the vertex and 0 on the opposite edge.
		for (int k = 0; k < 3; k++)
			w.add(dist(e, k, p) / dist(e, k, m_set.getVertex(v[k])), m_vf.getVector(v[k]));
		return w;
	}
}
