/*
 * Tests the clip dialog on a 4 by 4 triangulated plane z = y. Clipping at height 0 halves the
 * mesh; Cancel must restore the full mesh, and Ok must keep the clipped one.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;

import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwClipTest {
	/** Menu, clip z = y at 0, Ok (0) or Cancel (1). */
	private static PwClip clip(PgElementSet s, int b) {
		apply(s, "MTHD_CLIP");
		PwClip_Dialog d = null;
		for (Window w : Window.getWindows())
			if (w instanceof PwClip_Dialog && w.isDisplayable())
				d = (PwClip_Dialog)w;
		height(d.m_pwClip, 0);
		// Preview at height 0 keeps 2 of the 4 rows of quads: 16 triangles on 15 vertices.
		assertEquals(16, s.getNumElements());
		assertEquals(15, s.getNumVertices());
		d.actionPerformed(new ActionEvent(((Panel)d.getComponent(1)).getComponent(b), 0, ""));
		return d.m_pwClip;
	}

	/** As its panel does. */
	private static void height(PwClip c, double h) {
		c.m_height.setValue(h);
		c.m_height.update(c.m_height);
	}

	@Test
	public void cancelRestoresOkKeeps() {
		PgElementSet s = grid(4, true, (x, y) -> y);
		clip(s, 1);
		assertEquals(32, s.getNumElements());
		assertEquals(25, s.getNumVertices());
		height(clip(s, 0), 1);
		// After Ok, moving the height of the closed clip leaves the mesh unchanged.
		assertEquals(16, s.getNumElements());
	}
}
