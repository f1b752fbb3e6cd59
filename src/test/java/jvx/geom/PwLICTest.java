/*
 * Tests the vector field visualisation dialog. open adds a field to a grid and opens the dialog
 * from the menu. One test renders a LIC texture and checks that it streaks along the field. The
 * other computes integral lines of a rotation and checks that they are circles traced in equal
 * steps.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.PixelGrabber;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgVectorField;
import jv.vecmath.PdVector;
import jv.viewer.PvViewer;

public class PwLICTest {
	/** Adds field (1,0,0) per element or (-y,x,0) per vertex; the menu's dialog. */
	static PwVectorFieldVis_Dialog open(PgElementSet set, int basedOn) {
		PgVectorField vf = new PgVectorField(3, basedOn);
		set.addVectorField(vf);
		// z x p = (-y, x, 0) is a rotation about the z-axis.
		for (int i = 0; i < vf.getNumVectors(); i++)
			vf.setVector(i, basedOn == 1 ? new PdVector(1, 0, 0) : PdVector.crossNew(new PdVector(0, 0, 1), set.getVertex(i)));
		new PvViewer();
		apply(set, "MTHD_VECTOR_FIELD_VIS");
		Window[] w = Window.getWindows();
		// The menu's dialog is taken as the newest window.
		return (PwVectorFieldVis_Dialog)w[w.length - 1];
	}

	@Test
	public void licStreaksAlongField() throws Exception {
		PgElementSet set = grid(8, true, (x, y) -> 0);
		// Halving y gives a 2 by 1 box, so the image is 120 by 60 pixels.
		for (PdVector v : set.getVertices())
			v.m_data[1] /= 2;
		PwVectorFieldVis_Dialog dlg = open(set, 1);
		dlg.m_pwLIC.run();
		PixelGrabber g = new PixelGrabber(set.getTexture().getImage(), 0, 0, -1, -1, true);
		g.grabPixels();
		assertEquals(120, g.getWidth());
		assertEquals(60, g.getHeight());
		int[] p = (int[])g.getPixels();
		long along = 0, across = 0;
		// 7080 = 120 x 59 keeps i + 120 inside the image; pixels are compared as ARGB ints, where
		// the shared alpha cancels.
		for (int i = 0; i < 7080; i++) {
			along += Math.abs(p[i] - p[i + 1]);
			across += Math.abs(p[i] - p[i + 120]);
		}
		// The field runs along x, so neighbours in a row should be far more alike than neighbours
		// in a column.
		assertTrue(4 * along < across);
		dlg.dispose();
	}

	@Test
	public void integralLinesOfRotation() {
		PgElementSet set = grid(12, true, (x, y) -> 0);
		for (PdVector v : set.getVertices()) {
			double x = v.m_data[0], y = v.m_data[1];
			// Maps the square onto the unit disk; the corner (1, 1) goes to radius 1.
			v.m_data[0] *= Math.sqrt(1 - y * y / 2);
			v.m_data[1] *= Math.sqrt(1 - x * x / 2);
		}
		PwVectorFieldVis_Dialog dlg = open(set, 0);
		PwIntegralLines lines = dlg.m_pwLines;
		PwIntegralLines_IP ip = (PwIntegralLines_IP)lines.getInfoPanel();
		// Compute is pressed twice, and the display must still hold 20 lines, not 40.
		for (int k = 0; k < 2; k++)
			ip.actionPerformed(new ActionEvent(ip.m_bCompute, 0, ""));
		assertEquals(20, lines.m_display.getGeometries().size());
		// the field is linear, interpolated exactly: circles in steps of length / 100
		for (Object line : lines.m_display.getGeometries()) {
			PdVector[] v = ((PgPointSet)line).getVertices();
			for (int i = 1; i < v.length; i++) {
				assertEquals(v[0].length(), v[i].length(), 1e-3);
				assertEquals(lines.m_length.getValue() / 100, PdVector.dist(v[i], v[i - 1]), 1e-4);
			}
		}
		dlg.dispose();
		// Disposing the dialog removes the lines.
		assertEquals(0, lines.m_display.getGeometries().size());
	}
}
