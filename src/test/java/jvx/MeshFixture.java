/*
 * Test helpers that build meshes. read writes OBJ text to a temporary file and loads it through
 * the example's reader. grid generates OBJ text for a height field over a square. apply runs a
 * menu entry, looked up by message key, on a mesh.
 */
package jvx;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.DoubleBinaryOperator;

import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.object.PsConfig;
import jvx.example.PjExample;
import jvx.geom.PgElementSet_Menu;

/** Meshes read from OBJ text as the example reads a user's file, and the menu applied to them. */
public class MeshFixture {
	/** Reads OBJ text through the example's reader. */
	public static PgPointSet read(String obj) {
		try {
			File f = File.createTempFile("mesh", ".obj");
			// Removed when the virtual machine exits.
			f.deleteOnExit();
			Files.write(f.toPath(), obj.getBytes());
			return PjExample.read(f.getPath());
		} catch (IOException e) {
			// I/O failure becomes unchecked, so tests need no throws clause.
			throw new RuntimeException(e);
		}
	}
	public static PgElementSet obj(String obj) { return (PgElementSet)read(obj); }

	/** Grid of n x n quads (or two triangles each) over [-1,1]^2 with height z(x,y). */
	public static PgElementSet grid(int n, boolean triangles, DoubleBinaryOperator z) {
		StringBuilder s = new StringBuilder();
		// Vertices are written row by row with y outer: 0-based vertex j (n + 1) + i lies at x =
		// 2i/n - 1, y = 2j/n - 1.
		for (int j = 0; j <= n; j++)
			for (int i = 0; i <= n; i++) {
				double x = 2. * i / n - 1, y = 2. * j / n - 1;
				s.append("v ").append(x).append(' ').append(y).append(' ').append(z.applyAsDouble(x, y)).append('\n');
			}
		for (int j = 0; j < n; j++)
			for (int i = 0; i < n; i++) {
				// OBJ indices start at 1; a, b, c and d are the quad's corners counter-clockwise,
				// so n = 2 with i = j = 0 gives 1, 2, 5, 4.
				int a = j * (n + 1) + i + 1, b = a + 1, c = a + n + 2, d = a + n + 1;
				// Triangles split each quad along a-c, giving 2 n^2 elements.
				s.append(triangles ? "f " + a + " " + b + " " + c + "\nf " + a + " " + c + " " + d : "f " + a + " " + b + " " + c + " " + d).append('\n');
			}
		return obj(s.toString());
	}

	/** Applies the menu entry of the message key, as a click in the viewer's Method menu does. */
	public static boolean apply(PgElementSet set, String key) {
		PgElementSet_Menu menu = new PgElementSet_Menu();
		menu.init(set);
		// Returns whatever applyMethod reports.
		return menu.applyMethod(PsConfig.getMessage(key));
	}
}
