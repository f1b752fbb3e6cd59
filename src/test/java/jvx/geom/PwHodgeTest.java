/*
 * Tests the Hodge split dialog. split fills a field per vertex (0) or per element (1) from their
 * coordinates, then presses Split. It then reads four norms from the dialog's labels for the tests
 * to compare.
 */
package jvx.geom;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.function.BiConsumer;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;

public class PwHodgeTest {
	private static double[] split(PgElementSet set, int on, BiConsumer<double[], double[]> f) {
		PgVectorField vf = new PgVectorField(3, on);
		set.addVectorField(vf);
		// f receives the point's coordinates and writes the vector in place.
		for (int i = 0; i < vf.getNumVectors(); i++)
			f.accept((on == 0 ? set.getVertex(i) : set.getCenterOfElement(i)).m_data, vf.getVector(i).m_data);
		PwHodge h = new PwHodge();
		h.setVectorField(set, 0);
		PwHodge_Dialog d = new PwHodge_Dialog(h);
		d.actionPerformed(new ActionEvent(d.m_bSplit, 0, ""));
		double[] n = new double[4];
		// Each label reads "name: value".
		for (int i = 0; i < 4; i++)
			n[i] = Double.parseDouble(d.m_lNorm[i].getText().split(": ")[1]);
		return n;
	}

	@Test
	public void split() {
		// (2x, 1) is the gradient of x^2 + y: nearly all of it is expected in the second norm and
		// none in the third.
		double[] n = split(grid(10, true, (x, y) -> 0), 1, (c, v) -> { v[0] = 2 * c[0]; v[1] = 1; });
		assertTrue(n[1] > .99 * n[0] && n[2] < 1e-6 && n[3] < .05 * n[0]);
		// N x grad (1-x^2)(1-y^2)
		n = split(grid(10, true, (x, y) -> 0), 1, (c, v) -> { v[0] = c[1] * (1 - c[0] * c[0]); v[1] = c[0] * (c[1] * c[1] - 1); });
		// A rotated gradient is expected almost entirely in the third norm.
		assertTrue(n[2] > .99 * n[0] && n[1] < .01 * n[0]);
		n = split(grid(6, true, (x, y) -> x * y), 0, (c, v) -> { v[0] = c[0] + c[1] * c[1]; v[1] = c[0] * c[1]; v[2] = 1; });
		// The three parts are expected to be orthogonal, so their squared norms add up to the
		// total's.
		assertTrue(Math.abs(n[1] * n[1] + n[2] * n[2] + n[3] * n[3] - n[0] * n[0]) < 1e-5);
	}
}
