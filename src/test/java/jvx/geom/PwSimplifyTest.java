/*
 * Simplifies a triangulated saddle grid through the dialog that apply opens. A target of 30
 * vertices must be met exactly with no degenerate elements and one boundary loop. A target above
 * the current count must change nothing, and a closed tetrahedron must keep all four vertices even
 * when asked for one.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static jvx.MeshFixture.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwSimplifyTest {
	@Test
	public void simplifyThroughDialog() {
		PgElementSet set = grid(6, true, (x, y) -> x * y);
		apply(set, "MTHD_SIMPLIFY");
		PwSimplify_Dialog d = null;
		// The dialog is searched among all open windows and the last displayable PwSimplify_Dialog
		// wins; if none is open, d stays null.
		for (Window w : Window.getWindows())
			if (w instanceof PwSimplify_Dialog && w.isDisplayable())
				d = (PwSimplify_Dialog)w;
		d.m_target.setValue(30);
		d.actionPerformed(new ActionEvent(d.m_bSimplify, 0, ""));
		assertEquals(30, set.getNumVertices());
		assertFalse(PwCleanMesh.isDegenerated(set));
		assertEquals(1, set.getBoundaries().length);
		// a target above the count changes nothing
		int n = set.getNumElements();
		d.m_target.setValue(40);
		d.actionPerformed(new ActionEvent(d.m_bSimplify, 0, ""));
		d.dispose();
		assertEquals(30, set.getNumVertices());
		assertEquals(n, set.getNumElements());
		// no collapse of a tetrahedron keeps a surface
		set = obj("v 1 1 1\nv 1 -1 -1\nv -1 1 -1\nv -1 -1 1\nf 1 3 2\nf 1 2 4\nf 1 4 3\nf 2 3 4\n");
		PwSimplify.simplify(set, 1);
		assertEquals(4, set.getNumVertices());
	}
}
