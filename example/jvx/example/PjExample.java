/*
 * Loads an OBJ-style text file into a JavaView geometry and shows it in a viewer window with a
 * method menu and a Model menu. read scans the file once, collecting vertex coordinates, face
 * index lists and line index lists. It builds an element set when any face exists, and otherwise a
 * polygon through the line vertices. main calls read first, because the kind of geometry returned
 * decides which method menu is built and bound to it before the menu bar is attached and the
 * window is shown.
 */
package jvx.example;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgPolygon;
import jv.objectGui.PsMethodMenu;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;
import jv.viewer.PvViewer;

import jvx.geom.PgElementSet_Menu;
import jvx.geom.PgPolygon_Menu;
import jvx.rsrc.PsModelInfo;

/**
 * Example viewer, the host's part: shows the OBJ file given on the command line with its
 * method menu and a Model Info entry.
 */
public class PjExample {
	/** Reads v, f and l lines: faces give an element set, lines alone a polygon. */
	public static PgPointSet read(String fileName) throws IOException {
		ArrayList<PdVector> vertices = new ArrayList<>();
		ArrayList<PiVector> faces = new ArrayList<>();
		ArrayList<Integer> line = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			for (String s; (s = in.readLine()) != null;) {
				// Splitting the trimmed line on whitespace turns a blank line into one empty
				// token, which matches neither keyword and is skipped; a "v" line with fewer than
				// two numbers throws.
				String[] t = s.trim().split("\\s+");
				if (t[0].equals("v")) {
					vertices.add(new PdVector(Double.parseDouble(t[1]), Double.parseDouble(t[2]), t.length > 3 ? Double.parseDouble(t[3]) : 0));
				} else if (t[0].equals("f") || t[0].equals("l")) {
					PiVector ind = new PiVector(t.length - 1);
					for (int i = 1; i < t.length; i++) {
						// Only the part before the first slash is read, so texture and normal
						// indices are dropped.
						int k = Integer.parseInt(t[i].split("/")[0]);
						// OBJ indices count from 1, or from the end when negative: with 10
						// vertices read so far, 3 becomes 2 and -1 becomes 9.
						ind.m_data[i - 1] = k < 0 ? vertices.size() + k : k - 1;
					}
					if (t[0].equals("f"))
						faces.add(ind);
					else
						for (int k : ind.m_data)
							line.add(k);
				}
			}
		}
		PgPointSet geom;
		// Any face makes the result an element set, and the "l" records are then ignored.
		if (faces.isEmpty()) {
			geom = new PgPolygon(3);
			for (int k : line)
				geom.addVertex(vertices.get(k));
		} else {
			PgElementSet set = new PgElementSet(3);
			for (PdVector v : vertices)
				set.addVertex(v);
			set.setNumElements(faces.size());
			for (int i = 0; i < faces.size(); i++)
				set.setElement(i, faces.get(i));
			// Neighbours and normals are derived from the finished elements, so these calls must
			// come after every setElement.
			set.assureDimOfElements();
			set.makeNeighbour();
			set.makeElementNormals();
			set.makeVertexNormals();
			geom = set;
		}
		geom.setName(fileName);
		return geom;
	}

	public static void main(String[] args) throws IOException {
		PvViewer viewer = new PvViewer();
		// Without an argument, a bundled grid model path is used.
		PgPointSet geom = read(args.length > 0 ? args[0] : "example/models/grid.obj");
		viewer.getDisplay().addGeometry(geom);
		PsMethodMenu menu = geom instanceof PgElementSet ? new PgElementSet_Menu() : new PgPolygon_Menu();
		menu.init(geom);
		MenuBar bar = new MenuBar();
		bar.add(menu);
		Menu model = new Menu("Model");
		MenuItem info = new MenuItem("Model Info");
		// The flag is set before the listener exists, so every Model Info dialog opened from the
		// menu sees it.
		PsModelInfo.m_bInsideJavaView = true;
		info.addActionListener(e -> new PsModelInfo().showDialog(viewer));
		model.add(info);
		bar.add(model);
		viewer.setMenuBar(bar);
		viewer.addWindowListener(new WindowAdapter() {
			// Closing the window ends the whole process.
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		viewer.setVisible(true);
	}
}
