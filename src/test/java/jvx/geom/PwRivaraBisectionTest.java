/*
 * Refines a triangulated saddle grid by Rivara bisection. A pass with nothing tagged must keep 18
 * elements. Tagging elements 5 and 12 must then add six more, keep the total area and leave a
 * single boundary loop. Each element centred over the two tagged ones must end with half the
 * original area of element 5.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwRivaraBisectionTest {
	private static double area(PgElementSet s) {
		double a = 0;
		for (int i = 0; i < s.getNumElements(); i++)
			a += s.getAreaOfElement(i);
		return a;
	}

	@Test
	public void refineMarked() {
		// on the saddle 5 and 12 propagate: 6 new, not 4
		PgElementSet s = grid(3, true, (x, y) -> x * y);
		double area = area(s), half = s.getAreaOfElement(5) / 2;
		apply(s, "MTHD_RIVARA_BISECTION");
		assertEquals(18, s.getNumElements());
		s.getElement(5).setTag(1);
		s.getElement(12).setTag(1);
		apply(s, "MTHD_RIVARA_BISECTION");
		assertEquals(24, s.getNumElements());
		// conforming: one loop
		assertEquals(1, s.getBoundaries().length);
		// Bisection only splits elements, so the summed area must match the value from before
		// refinement to within 1e-12.
		assertEquals(area, area(s), 1e-12);
		for (int i = 0; i < s.getNumElements(); i++) {
			// Worked example for the region test below: centre (0.5, -0.5) passes, with product
			// -0.25, smaller magnitude 0.5 > 1/3 and difference 1 < 4/3. Centre (0.9, -0.9) fails
			// on a difference of 1.8.
			double[] c = s.getCenterOfElement(i).m_data;
			// over 5 or 12
			if (c[0] * c[1] < 0 && Math.min(Math.abs(c[0]), Math.abs(c[1])) > 1 / 3. && Math.abs(c[0] - c[1]) < 4 / 3.)
				assertEquals(half, s.getAreaOfElement(i), 1e-12);
		}
	}
}
