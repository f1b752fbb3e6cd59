/*
 * Traces integral lines of a chosen vector field on an element set and shows each one as a polygon
 * in the display. setGeometry sets the default length and listens for changes to the set, which
 * keep the field index in range. compute picks start elements far apart, integrates both ways from
 * each, and replaces the lines from the previous run. setDisplay must come before compute, and
 * close undoes the listening and the drawing.
 */
package jvx.geom;

import java.util.ArrayList;

import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.geom.PgVectorField;
import jv.number.PuDouble;
import jv.number.PuInteger;
import jv.object.PsObject;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

import jvx.numeric.PnElementRK;
import jvx.numeric.PnGeodesicRK;
import jvx.numeric.PnVertexRK;

/**
 * Integral lines, 50 steps each way from evenly spread element centres, as polygons in a display.
 */
public class PwIntegralLines extends PsObject {
	protected PgElementSet		m_geom;
	protected PvDisplay			m_display;
	protected PgPolygon[]		m_lines = new PgPolygon[0];
	/** One-based index of the field (0 if none), number of lines. */
	protected PuInteger			m_vfIndex, m_num;
	protected PuDouble			m_length;

	public PwIntegralLines() {
		m_vfIndex	= new PuInteger("Selected vf", null);
		m_num		= new PuInteger("Number of lines", null);
		m_length	= new PuDouble("Length", null);
		m_num.setBounds(1, 200, 1, 10);
		m_num.setValue(20);
	}

	/** Length starts at the square root of the area. */
	public void setGeometry(PgElementSet geom) {
		m_geom = geom;
		geom.addUpdateListener(this);
		double a = 0;
		for (int i = 0; i < geom.getNumElements(); i++)
			a += geom.getAreaOfElement(i);
		a = Math.sqrt(a);
		// For a total area of 4, a = 2: the length ranges over 0..8 in steps of 0.02 and starts at
		// 2.
		m_length.setBounds(0, 4 * a, a / 100, a / 10);
		m_length.setValue(a);
		update(geom);
	}
	public void setDisplay(PvDisplay display) { m_display = display; }

	/** Bounds the field index by the number of fields. */
	public boolean update(Object event) {
		if (event == m_geom) {
			int n = m_geom.getNumVectorFields();
			// With no fields both bounds are 0, so the index is 0 and compute does nothing.
			m_vfIndex.setBounds(Math.min(1, n), n, 1, 1);
			m_vfIndex.update(m_vfIndex);
		}
		return super.update(event);
	}

	/** Traces the lines and shows them instead of the last ones. */
	public void compute() {
		if (m_vfIndex.getValue() < 1)
			return;
		PgVectorField vf = m_geom.getVectorField(m_vfIndex.getValue() - 1);
		// A field whose getBasedOn() is 1 gets the element integrator, any other gets the vertex
		// one.
		PnGeodesicRK rk = vf.getBasedOn() == 1 ? new PnElementRK(m_geom) : new PnVertexRK(m_geom);
		rk.setVectorField(vf);
		removeLines();
		int ne = m_geom.getNumElements(), e = 0;
		// There is at most one line per element.
		m_lines = new PgPolygon[Math.min(m_num.getValue(), ne)];
		// distance of each centre from the starts
		double[] d = new double[ne];
		for (int l = 0; l < m_lines.length; l++) {
			PdVector c = m_geom.getCenterOfElement(e);
			ArrayList<PdVector> pts = new ArrayList<>();
			pts.add(c);
			// The backward pass runs first and inserts at the front, so the points end up in order
			// from the backward end, through c, to the forward end.
			for (int dir = -1; dir <= 1; dir += 2) {
				rk.start(e, c);
				// Each step is a hundredth of the length, so 50 steps cover at most half of it on
				// each side. Tracing stops early once step returns false.
				for (int s = 0; s < 50 && rk.step(dir * m_length.getValue() / 100); s++)
					pts.add(dir < 0 ? 0 : pts.size(), rk.getPoint());
			}
			m_lines[l] = new PgPolygon(3);
			for (PdVector p : pts)
				m_lines[l].addVertex(p);
			m_display.addGeometry(m_lines[l]);
			int next = 0;
			for (int i = 0; i < ne; i++) {
				double di = PdVector.dist(c, m_geom.getCenterOfElement(i));
				d[i] = l == 0 ? di : Math.min(d[i], di);
				// When distances tie, the lower index wins. The first line always starts at
				// element 0.
				next = d[i] > d[next] ? i : next;
			}
			e = next;
		}
	}

	private void removeLines() {
		for (PgPolygon p : m_lines)
			m_display.removeGeometry(p);
		m_lines = new PgPolygon[0];
	}

	/** Removes the lines and stops listening to the geometry. */
	public void close() {
		m_geom.removeUpdateListener(this);
		removeLines();
	}
}
