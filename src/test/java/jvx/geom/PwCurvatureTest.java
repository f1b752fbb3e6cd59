/*
 * Tests the curvature menu methods on grids of known curvature, reading colours, vertex normals
 * and the added vector fields at inner vertices.
 */
package jvx.geom;

import static jvx.MeshFixture.apply;
import static jvx.MeshFixture.grid;
import static jvx.MeshFixture.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PwCurvatureTest {
	@Test
	public void gaussColors() {
		PgElementSet set = grid(4, true, (x, y) -> x * y);
		apply(set, "MTHD_COLOR_FROM_GAUSS_CURVATURE");
		// Vertex 12 is (0, 0) on the 5 by 5 grid, a saddle point with negative Gauss curvature.
		assertEquals(Color.blue, set.getVertexColors()[12]);
		set = obj("v 1 1 1\nv 1 -1 -1\nv -1 1 -1\nv -1 -1 1\nf 1 3 2\nf 1 2 4\nf 1 4 3\nf 2 3 4\n");
		apply(set, "MTHD_COLOR_FROM_GAUSS_CURVATURE");
		// A closed convex surface, so its curvature is positive.
		assertEquals(Color.red, set.getElementColors()[0]);
		set = grid(10, false, (x, y) -> .3 * x + .2 * y);
		apply(set, "MTHD_COLOR_FROM_GAUSS_CURVATURE");
		// Vertex 27 is an inner vertex of a plane, with curvature zero.
		assertEquals(Color.green, set.getVertexColors()[27]);
	}

	@Test
	public void meanCurvatureNormals() {
		// sphere of radius 2
		PgElementSet set = grid(10, true, (x, y) -> Math.sqrt(4 - x * x - y * y));
		apply(set, "MTHD_MEAN_CURVATURE_NORMALS");
		// Vertex 60 is (0, 0, 2) on the 11 by 11 grid; the mean curvature there is 1/2, and the
		// vector points to the centre, along -z.
		assertEquals(-.5, set.getVertexNormals()[60].m_data[2], .01);
		set = grid(4, false, (x, y) -> 0);
		apply(set, "MTHD_MEAN_CURVATURE_NORMALS");
		// At the centre of a plane the vector is zero.
		assertEquals(0, set.getVertexNormals()[12].length(), 1e-12);
	}

	@Test
	public void principalCurvatureOnCylinder() {
		// radius 2 around the y-axis
		PgElementSet set = grid(10, true, (x, y) -> Math.sqrt(4 - x * x));
		apply(set, "MTHD_PRINCIPAL_CURVATURE");
		assertTrue(set.getVectorField(0).getName().startsWith("Minimal"));
		// Along the y-axis the curvature is 0; across it, at (0, 0, 2), it is 1/2 along x.
		assertEquals(0, set.getVectorField(0).getVector(60).length(), 1e-9);
		assertEquals(.5, Math.abs(set.getVectorField(1).getVector(60).m_data[0]), .01);
	}

	@Test
	public void weightsDiffer() {
		PgElementSet set = grid(4, true, (x, y) -> x * x * x + x * y + y * y);
		// Each variant adds two fields, so fields 1, 3 and 5 hold the second field of each; vertex
		// 6 is an inner vertex.
		for (String m : new String[] {"", "_AREA", "_ANGLE"})
			apply(set, "MTHD_PRINCIPAL_CURVATURE" + m);
		double k = set.getVectorField(1).getVector(6).length();
		assertTrue(Math.abs(set.getVectorField(3).getVector(6).length() - k) > 1e-3);
		assertTrue(Math.abs(set.getVectorField(5).getVector(6).length() - k) > 1e-3);
	}
}
