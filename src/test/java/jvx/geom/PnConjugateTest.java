/*
 * Tests the conjugate menu methods on flat and bent grids by comparing edge vectors. dev gives how
 * far each result edge lies from s e + t N x e, where e is the matching edge before. Rotations by
 * 90 degrees and scalings therefore show up as fixed values of s and t.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

public class PnConjugateTest {
	private static PgElementSet flat(int n) { return grid(n, true, (x, y) -> 0); }

	private static PdVector edge(PgElementSet set, int i, int k) {
		int[] v = set.getElement(i).m_data;
		// Edge k runs from vertex k to vertex k + 1.
		return PdVector.subNew(set.getVertex(v[(k + 1) % 3]), set.getVertex(v[k]));
	}

	/** Largest distance of b's edges from s e + t N x e, e a's edges, N b's normals. */
	private static double dev(PgElementSet a, PgElementSet b, double s, double t) {
		double d = 0;
		for (int i = 0; i < a.getNumElements(); i++)
			for (int k = 0; k < 3; k++) {
				PdVector e = edge(a, i, k);
				// Element i and edge k are compared at the same index in both sets, so the result
				// must keep the element and vertex order.
				d = Math.max(d, PdVector.dist(edge(b, i, k), PdVector.blendNew(s, e, t, PdVector.crossNew(b.getElementNormals()[i], e))));
			}
		return d;
	}

	@Test
	public void nonConformingThenConforming() {
		PgElementSet b = flat(4);
		apply(b, "MTHD_NON_CONFORMING");
		// 56 is the number of edges of the 4 by 4 triangulated grid (20 horizontal, 20 vertical,
		// 16 diagonal), one vertex per edge.
		assertEquals(56, b.getNumVertices());
		// Every edge is turned by 90 degrees and halved.
		assertEquals(0, dev(flat(4), b, 0, -.5), 1e-12);
		apply(b, "MTHD_CONFORMING");
		assertEquals(25, b.getNumVertices());
		// Back to 25 vertices, with every edge reversed.
		assertEquals(0, dev(flat(4), b, -1, 0), 1e-12);
	}

	@Test
	public void toFullKeepsConnectivity() {
		PgElementSet a = flat(4), b = flat(4);
		apply(b, "MTHD_CONFORMING_TO_FULL");
		for (int i = 0; i < 32; i++)
			assertArrayEquals(a.getElement(i).m_data, b.getElement(i).m_data);
		// Same connectivity, with edges turned by 90 degrees at full length.
		assertEquals(0, dev(a, b, 0, 1), 1e-12);
	}

	@Test
	public void catenoidMidpointsAgree() {
		PgElementSet[] s = {flat(8), flat(8)};
		for (PgElementSet set : s)
			for (PdVector v : set.getVertices()) {
				// x in [-1, 1] becomes the angle u in [-2, 2] and y the height on a catenoid.
				double u = 2 * v.m_data[0], h = v.m_data[1];
				v.m_data = new double[] {Math.cosh(h) * Math.cos(u), Math.cosh(h) * Math.sin(u), h};
			}
		apply(s[1], "MTHD_NON_CONFORMING");
		// edges about 0.5 long
		assertEquals(0, dev(s[0], s[1], 0, -.5), .02);
	}
}
