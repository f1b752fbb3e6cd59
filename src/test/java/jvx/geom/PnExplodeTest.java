/*
 * Tests exploding two triangles of a corner tetrahedron. Each triangle's vertices must move by the
 * factor times a fixed direction for that triangle, and factor 0 must bring them back.
 */
package jvx.geom;

import static jvx.MeshFixture.obj;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

public class PnExplodeTest {
	private static void check(boolean polytope) {
		String obj = "v 0 0 0\nv 1 0 0\nv 0 1 0\nv 0 0 1\nf 1 3 2\nf 1 2 4\n";
		PgElementSet set = obj(obj), orig = obj(obj);
		PnExplodeElementSet ex = polytope ? new PnExplodePolytope(set) : new PnExplodeElementSet(set);
		// Factor 0 after 0.5 shows that displacements are measured from the original, not added
		// up.
		for (double f : new double[] {.5, 0}) {
			ex.m_factor.setValue(f);
			// Runs the update the slider's panel would.
			ex.m_factor.update(ex.m_factor);
			for (int i = 0; i < 2; i++) {
				//	-- normal times diagonal, or centre minus box centre
				PdVector d = polytope ? orig.getElementNormals()[i] : PdVector.subNew(orig.getCenterOfElement(i), new PdVector(.5, .5, .5));
				// The four vertices' unit box has centre (0.5, 0.5, 0.5) and diagonal sqrt(3).
				for (int k = 0; k < 3; k++)
					assertArrayEquals(PdVector.blendNew(1, orig.getVertex(orig.getElement(i).m_data[k]), f * (polytope ? Math.sqrt(3) : 1), d).m_data,
						set.getVertex(set.getElement(i).m_data[k]).m_data, 1e-12);
			}
		}
	}

	@Test
	public void elementSetMovesAwayFromCentre() {
		check(false);
	}

	@Test
	public void polytopeMovesAlongNormals() {
		check(true);
	}
}
