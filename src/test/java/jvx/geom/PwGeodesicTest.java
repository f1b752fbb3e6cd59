/*
 * Tests the shortest-geodesic dialog. path sets the start and end vertices and reads back the path
 * and its length. The tests compare that length with straight-line distances in the unfolded
 * surface.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;

import java.awt.Window;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.vecmath.PdVector;
import jv.viewer.PvViewer;

public class PwGeodesicTest {
	/** Length of the path from a to b chosen in the menu's dialog; checks its ends and the label. */
	private static double path(PgElementSet set, int a, int b) {
		new PvViewer();
		apply(set, "MTHD_SHORTEST_GEODESIC");
		Window[] w = Window.getWindows();
		// The menu's dialog is taken as the newest window.
		PwGeodesic_Dialog d = (PwGeodesic_Dialog)w[w.length - 1];
		PwGeodesic g = d.m_geodesic;
		g.m_start.setValue(a);
		g.m_end.setValue(b);
		// Updating the end computes the path.
		g.m_end.update(g.m_end);
		PgPolygon p = g.m_path;
		assertEquals(0, PdVector.dist(set.getVertex(a), p.getVertex(0)) + PdVector.dist(set.getVertex(b), p.getVertex(p.getNumVertices() - 1)), 0);
		assertEquals(String.format("Length: %.4f", g.m_length), d.m_lLength.getText());
		d.dispose();
		return g.m_length;
	}

	@Test
	public void flatGrid() {
		// Vertex 4 is (1, -1) and vertex 22 is (0, 1), so the distance is sqrt(1 + 4).
		assertEquals(Math.sqrt(5), path(grid(4, true, (x, y) -> 0), 4, 22), .07);
	}

	@Test
	public void bentGridUnfolded() {
		// crosses the fold between vertices
		assertEquals(Math.sqrt(8 + 1.5 * 1.5), path(grid(4, true, (x, y) -> Math.abs(x)), 0, 19), .01);
	}
}
