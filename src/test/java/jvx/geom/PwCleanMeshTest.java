/*
 * Tests the mesh cleaning menu methods on a unit square of two triangles. It covers removing
 * degenerate elements and unused vertices, merging close or equal vertices through the dialog or
 * directly, and orientation. Neighbour checks confirm that connectivity was rebuilt.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.obj;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwCleanMeshTest {
	private static final String SQUARE = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n";

	@Test
	public void removeDegenerateElements() {
		// The third face repeats vertex 2.
		PgElementSet set = obj(SQUARE + "f 1 2 3\nf 1 3 4\nf 1 2 2\n");
		assertTrue(apply(set, "MTHD_REMOVE_DEGENERATE_ELEMENTS"));
		assertEquals(2, set.getNumElements());
		// Element 0 (0, 1, 2) meets element 1 (0, 2, 3) across edge 1, opposite its vertex 1; its
		// other edges are boundary, -1.
		assertArrayEquals(new int[] {-1, 1, -1}, set.getNeighbours()[0].m_data);
	}

	@Test
	public void removeUnusedVerticesRenumbers() {
		PgElementSet set = obj("v 0 0 0\nv 1 0 0\nv 5 5 5\nv 0 1 0\nf 1 2 4\n");
		apply(set, "MTHD_REMOVE_UNUSED_VERTICES");
		assertEquals(3, set.getNumVertices());
		assertArrayEquals(new int[] {0, 1, 2}, set.getElement(0).m_data);
		// The old vertex 3 at (0, 1, 0) becomes vertex 2 once (5, 5, 5) is removed.
		assertEquals(1., set.getVertex(2).m_data[1], 0);
	}

	@Test
	public void identifyCloseVerticesThroughDialog() {
		// Vertex 4 lies 0.0005 from vertex 2, so the second face (0, 4, 3) shares no edge yet.
		PgElementSet set = obj(SQUARE + "v 1.0005 1 0\nf 1 2 3\nf 1 5 4\n");
		apply(set, "MTHD_IDENTIFY_CLOSE_VERTICES");
		PwCleanMesh_Dialog dlg = null;
		// The menu opens its dialog, which is found as the displayable window of that type.
		for (Window w : Window.getWindows())
			if (w instanceof PwCleanMesh_Dialog && w.isDisplayable())
				dlg = (PwCleanMesh_Dialog)w;
		dlg.actionPerformed(new ActionEvent(dlg.m_bMark, 0, ""));
		assertTrue(set.getVertex(2).hasTag(1) && set.getVertex(4).hasTag(1));
		assertFalse(set.getVertex(0).hasTag(1));
		dlg.actionPerformed(new ActionEvent(dlg.m_bIdentify, 0, ""));
		assertEquals(4, set.getNumVertices());
		// Merging vertex 4 into 2 makes the faces share edge 0-2.
		assertEquals(1, set.getNeighbours()[0].m_data[1]);
		dlg.dispose();
	}

	@Test
	public void identifyEqualVerticesThenOrientate() {
		// two triangles with their own copies of the shared vertices, the second one flipped
		PgElementSet set = obj(SQUARE + "v 0 0 0\nv 1 1 0\nf 1 2 3\nf 5 4 6\n");
		apply(set, "MTHD_IDENTIFY_EQUAL_VERTICES");
		// After merging, the second face is (0, 3, 2), whose normal points along -z.
		assertEquals(4, set.getNumVertices());
		assertEquals(1, set.getNeighbours()[0].m_data[1]);
		apply(set, "MTHD_ORIENTATE");
		assertEquals(set.getElementNormals()[0].m_data[2], set.getElementNormals()[1].m_data[2], 1e-12);
		// Orientation must turn both normals to +z.
		assertEquals(1., set.getElementNormals()[1].m_data[2], 1e-12);
	}
}
