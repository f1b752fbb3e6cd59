// Stand-in for jv.viewer.PvViewer of the viewer library, which cannot be had.
package jv.viewer;

import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsViewerIf;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/** A frame with one display; exports its element set as OBJ (38) or OFF (39). */
public class PvViewer extends Frame implements PsViewerIf {
	private final PvDisplay m_display = new PvDisplay();

	public PvViewer() {
		super("Viewer");
		add(m_display);
		setSize(640, 640);
		PsConfig.setViewer(this);
	}
	public PvDisplay getDisplay() { return m_display; }

	public boolean export(int format, String fileName) {
		PgElementSet set = null;
		for (Object g : m_display.getGeometries())
			if (set == null && g instanceof PgElementSet)
				set = (PgElementSet)g;
		if (set == null || (format != 38 && format != 39)) {
			PsDebug.warning("cannot export format " + format + " to " + fileName);
			return false;
		}
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName))) {
			if (format == 39)
				out.println("OFF\n" + set.getNumVertices() + " " + set.getNumElements() + " 0");
			for (PdVector v : set.getVertices())
				out.println((format == 38 ? "v " : "") + v.m_data[0] + " " + v.m_data[1] + " " + v.m_data[2]);
			for (PiVector e : set.getElements()) {
				StringBuilder line = new StringBuilder(format == 38 ? "f" : String.valueOf(e.getSize()));
				for (int i : e.m_data)
					line.append(' ').append(format == 38 ? i + 1 : i);
				out.println(line);
			}
			return true;
		} catch (IOException e) {
			PsDebug.warning("cannot write " + fileName + ": " + e.getMessage());
			return false;
		}
	}
	public boolean export(int format, String fileName, int width, int height) {
		return export(format, fileName);
	}
}
