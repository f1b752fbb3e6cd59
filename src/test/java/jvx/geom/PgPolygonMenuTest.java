/*
 * Tests two polygon menu methods: resampling through the refine dialog, and building a tube around
 * the polygon.
 */
package jvx.geom;

import static jvx.MeshFixture.read;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jv.geom.PgPolygon;
import jv.object.PsConfig;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

public class PgPolygonMenuTest {
	@Test
	public void resolutionResamples() {
		// A polyline of length 4 on the x-axis; 5 evenly spaced vertices must lie at x = 0 through
		// 4.
		PgPolygon p = (PgPolygon)read("v 0 0 0\nv 1 0 0\nv 4 0 0\nl 1 2 3\n");
		PwRefinePolygon dlg = PwRefinePolygon.getDialog(p);
		dlg.m_numVertices.setValue(5);
		// Runs the update the panel would after an edit, which resamples.
		dlg.m_numVertices.update(dlg.m_numVertices);
		dlg.dispose();
		for (int k = 0; k < 5; k++)
			assertEquals(k, p.getVertex(k).m_data[0], 1e-12);
	}

	@Test
	public void tubeAtRadius() {
		PgPolygon p = (PgPolygon)read("v 0 0 0\nv 1 0 0\nv 1 1 0\nv 1 1 2\nl 1 2 3 4\n");
		PvDisplay d = new PvDisplay();
		d.addGeometry(p);
		PgPolygon_Menu menu = new PgPolygon_Menu();
		menu.init(p);
		menu.applyMethod(PsConfig.getMessage("MTHD_GET_TUBE"));
		// The menu adds the tube to the display after the polygon.
		PgTube tube = (PgTube)d.getGeometries().get(1);
		// Rings of m vertices, one ring per polygon vertex; 3 segments of m quads each.
		int m = tube.getNumVertices() / 4;
		assertEquals(m * 3, tube.getNumElements());
		// sqrt(6) is the diagonal of the polygon's 1 by 1 by 2 box; the test expects a twentieth
		// of it from each vertex of ring i / m to polygon vertex i / m.
		for (int i = 0; i < m * 4; i++)
			assertEquals(Math.sqrt(6) / 20, PdVector.dist(tube.getVertex(i), p.getVertex(i / m)), 1e-12);
	}
}
