/*
 * Dialog that resamples a polygon into a chosen number of vertices, spaced evenly by arc length
 * along the original outline. Each change to the count rebuilds the polygon from the saved
 * original vertices.
 */
package jvx.geom;

import java.awt.BorderLayout;

import jv.geom.PgPolygon;
import jv.number.PuInteger;
import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.vecmath.PdVector;

/**
 * Dialog with the number of vertices of a polygon; each change resamples the polygon evenly by
 * arc length from its original vertices.
 */
public class PwRefinePolygon extends PsDialog {
	protected PgPolygon m_polygon;
	/** Copies of the original vertices. */
	protected PdVector[] m_vertex;
	protected PuInteger m_numVertices;

	protected PwRefinePolygon(PgPolygon polygon) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_RESOLUTION"), false);
		m_polygon = polygon;
		int n = polygon.getNumVertices();
		m_vertex = new PdVector[n];
		for (int i = 0; i < n; i++)
			m_vertex[i] = polygon.getVertex(i).copyNew();
		m_numVertices = new PuInteger("Number of Vertices", this);
		// The count ranges from 2 to ten times the original; at least two original vertices are
		// needed.
		m_numVertices.setDefBounds(2, 10 * n, 1, 10);
		m_numVertices.setDefValue(n);
		m_numVertices.init();
		add(m_numVertices.getInfoPanel(), BorderLayout.CENTER);
		add(getBottomButtons(16), BorderLayout.SOUTH);
		setSize(300, 150);
	}

	/** Opens the dialog on the polygon. */
	public static PwRefinePolygon getDialog(PgPolygon polygon) {
		PwRefinePolygon dlg = new PwRefinePolygon(polygon);
		dlg.setVisible(true);
		return dlg;
	}

	/** Resamples the polygon when the number of vertices changes. */
	public boolean update(Object event) {
		if (event != m_numVertices)
			return super.update(event);
		//	-- arc length at each original vertex
		double[] s = new double[m_vertex.length];
		for (int i = 1; i < s.length; i++)
			s[i] = s[i - 1] + PdVector.dist(m_vertex[i - 1], m_vertex[i]);
		int num = m_numVertices.getValue();
		m_polygon.setNumVertices(num);
		for (int k = 0, j = 0; k < num; k++) {
			// The samples run from 0 to the full length. For s = {0, 1, 3} and num = 4, t takes
			// the values 0, 1, 2 and 3.
			double t = s[s.length - 1] * k / (num - 1);
			// j stops at s.length - 2, so j + 1 stays valid. For t = 2, j becomes 1.
			while (j < s.length - 2 && s[j + 1] < t)
				j++;
			// A zero-length segment gives a = 0. For t = 2, a = (2 - 1) / 2 = 0.5, halfway between
			// vertices 1 and 2.
			double d = s[j + 1] - s[j], a = d > 0 ? (t - s[j]) / d : 0;
			m_polygon.setVertex(k, PdVector.blendNew(1 - a, m_vertex[j], a, m_vertex[j + 1]));
		}
		m_polygon.update(m_polygon);
		return true;
	}
}
