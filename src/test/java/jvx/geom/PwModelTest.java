/*
 * Drives the model dialog on a bumpy grid and compares it with an untouched copy of the same grid.
 * Pressing Smooth must lower the sum of squared heights and leave every boundary vertex where it
 * was. Pressing Cancel must dispose the dialog.
 */
package jvx.geom;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwModelTest {
	/** The dialog as PwModel.getDialog opens it: Smooth flattens the noise, not the boundary; Cancel closes. */
	@Test
	public void smoothThenCancel() {
		PgElementSet set = grid(4, false, (x, y) -> Math.sin(9 * x + 99 * y)), orig = grid(4, false, (x, y) -> Math.sin(9 * x + 99 * y));
		PwModel_Dialog dlg = new PwModel_Dialog(set);
		// Packing makes the dialog displayable, so the final isDisplayable check can only pass if
		// Cancel disposed it.
		dlg.pack();
		PwModel_IP ip = dlg.m_infoPanel;
		ip.actionPerformed(new ActionEvent(ip.m_bSmooth, 0, ""));
		double d = 0;
		for (int i = 0; i < 25; i++) {
			d += Math.pow(set.getVertex(i).m_data[2], 2) - Math.pow(orig.getVertex(i).m_data[2], 2);
			// Index i is row i / 5 and column i % 5 of a 5 by 5 vertex grid, and a value of 0
			// modulo 4 means the first or last row or column. So i = 9 (column 4) is checked,
			// while i = 7 (row 1, column 2) is not.
			if (i % 5 % 4 == 0 || i / 5 % 4 == 0)
				assertArrayEquals(orig.getVertex(i).m_data, set.getVertex(i).m_data, 0);
		}
		assertTrue(d < 0);
		ip.actionPerformed(new ActionEvent(ip.m_bCancel, 0, ""));
		assertFalse(dlg.isDisplayable());
	}
}
