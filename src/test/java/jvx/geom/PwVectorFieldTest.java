/*
 * Picks the middle of a 200 by 200 display that holds a flat grid, then compares vector i of field
 * 0 with the centre of element i. The first pick must give a vortex and Clear must zero the
 * vectors. After choice item 1 is selected, a second pick must give a source.
 */
package jvx.geom;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

public class PwVectorFieldTest {
	/** Centre at the origin: 0 none, 1 vortex, 2 source. */
	private static void check(PgElementSet set, int k) {
		for (int i = 0; i < set.getNumElements(); i++) {
			PdVector v = set.getVectorField(0).getVector(i), d = set.getCenterOfElement(i);
			// s is the dot product and c the cross-product length of a vector with its centre. A
			// vortex needs |s| < 1e-10 with c > 0, and a source needs c < 1e-10 with s > 0. For
			// example, centre (1,0,0) with v = (0,1,0) gives s = 0 and c = 1, which counts as a
			// vortex.
			double s = PdVector.dot(v, d), c = PdVector.crossNew(v, d).length();
			assertTrue(k == 0 ? v.length() == 0 : k == 1 ? s * s < 1e-20 && c > 0 : c < 1e-10 && s > 0);
		}
	}

	@Test
	public void vortexClearSource() {
		PvDisplay p = new PvDisplay();
		var set = grid(4, true, (x, y) -> 0);
		p.addGeometry(set);
		p.setSize(200, 200);
		PwVectorField f = new PwVectorField(p);
		f.setGeometry(set);
		PwVectorField_Dialog g = new PwVectorField_Dialog(f);
		p.pick(100, 100, false);
		check(set, 1);
		g.actionPerformed(new ActionEvent(g.m_bClear, 0, ""));
		check(set, 0);
		g.m_kind.select(1);
		// Choice.select fires no item event, so the handler is called by hand.
		g.itemStateChanged(null);
		p.pick(100, 100, false);
		check(set, 2);
	}
}
