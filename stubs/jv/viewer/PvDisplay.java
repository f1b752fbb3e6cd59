// Stand-in for jv.viewer.PvDisplay of the viewer library, which cannot be had.
package jv.viewer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgPolygon;
import jv.geom.PgVectorField;
import jv.project.PgGeometry;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Draws the x-y projection of its geometries. A click tells the pick listeners the nearest vertex
 * and the element under the cursor; a shift-click toggles the mark (tag 1) of that element.
 */
public class PvDisplay extends Canvas {
	private final Vector<PgGeometry> m_geometries = new Vector<>();
	private final Vector<PvPickListenerIf> m_pickListeners = new Vector<>();
	private double m_cx, m_cy, m_scale = 1;

	public PvDisplay() {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { pick(e.getX(), e.getY(), e.isShiftDown()); }
		});
	}
	public Vector<PgGeometry> getGeometries() { return m_geometries; }
	public void addGeometry(PgGeometry geom) {
		m_geometries.add(geom);
		geom.addDisplay(this);
		repaint();
	}
	public void removeGeometry(PgGeometry geom) {
		m_geometries.remove(geom);
		geom.removeDisplay(this);
		repaint();
	}
	public void addPickListener(PvPickListenerIf l) { m_pickListeners.add(l); }
	public void removePickListener(PvPickListenerIf l) { m_pickListeners.remove(l); }

	/** Fits the geometries' x-y bounds into the canvas. */
	private void fit() {
		double x0 = Double.MAX_VALUE, x1 = -x0, y0 = x0, y1 = -x0;
		for (PgGeometry g : m_geometries)
			for (PdVector v : ((PgPointSet)g).getVertices()) {
				x0 = Math.min(x0, v.m_data[0]);
				x1 = Math.max(x1, v.m_data[0]);
				y0 = Math.min(y0, v.m_data[1]);
				y1 = Math.max(y1, v.m_data[1]);
			}
		m_cx = (x0 + x1) / 2;
		m_cy = (y0 + y1) / 2;
		double size = Math.max(x1 - x0, y1 - y0);
		m_scale = size > 0 ? 0.9 * Math.min(getWidth(), getHeight()) / size : 1;
	}
	/**
	 * This stub maps only the first two coordinates to the screen and fits them to the canvas,
	 * with no camera, rotation or depth, unlike the viewer library's display, which projects
	 * three-dimensional geometry through a camera the user can turn.
	 */
	private int sx(PdVector v) { return (int)Math.round(getWidth() / 2 + (v.m_data[0] - m_cx) * m_scale); }
	private int sy(PdVector v) { return (int)Math.round(getHeight() / 2 - (v.m_data[1] - m_cy) * m_scale); }
	private Polygon screen(PgPointSet g, int[] ind) {
		Polygon p = new Polygon();
		for (int i : ind)
			p.addPoint(sx(g.getVertex(i)), sy(g.getVertex(i)));
		return p;
	}

	public void paint(Graphics g) {
		fit();
		for (PgGeometry geom : m_geometries) {
			PgPointSet ps = (PgPointSet)geom;
			if (geom instanceof PgElementSet)
				paintElements(g, (PgElementSet)geom);
			if (geom instanceof PgPolygon) {
				g.setColor(Color.blue);
				int[] ind = new int[ps.getNumVertices()];
				for (int i = 0; i < ind.length; i++)
					ind[i] = i;
				Polygon p = screen(ps, ind);
				g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
			}
			g.setColor(Color.red);
			for (PdVector v : ps.getVertices())
				if (v.hasTag(1))
					g.fillRect(sx(v) - 3, sy(v) - 3, 7, 7);
			paintVectorFields(g, ps);
			if (ps.getTexture() != null && ps.getTexture().getImage() != null
				&& geom instanceof PgElementSet && ((PgElementSet)geom).isShowingElementTexture())
				g.drawImage(ps.getTexture().getImage(), 0, 0, 160, 160, this);
		}
	}
	private void paintElements(Graphics g, PgElementSet set) {
		Color[] vc = set.getVertexColors(), ec = set.getElementColors();
		for (int i = 0; i < set.getNumElements(); i++) {
			int[] ind = set.getElement(i).m_data;
			Polygon p = screen(set, ind);
			if (set.isShowingElements()) {
				Color c = Color.lightGray;
				if (set.getElement(i).hasTag(1))
					c = Color.orange;
				else if (set.isShowingElementColors() && ec[i] != null)
					c = ec[i];
				else if (set.isShowingVertexColors() && ind.length > 0 && vc[ind[0]] != null)
					c = vc[ind[0]];
				g.setColor(c);
				g.fillPolygon(p);
			}
			g.setColor(Color.darkGray);
			g.drawPolygon(p);
		}
	}
	/** Each vector field and the shown vertex normals. */
	private void paintVectorFields(Graphics g, PgPointSet ps) {
		g.setColor(Color.magenta);
		for (int f = 0; f < ps.getNumVectorFields(); f++) {
			PgVectorField vf = ps.getVectorField(f);
			paintVectors(g, ps, vf.getVectors(), vf.getBasedOn() == PgVectorField.VERTEX_BASED);
		}
		if (ps.isShowingVertexNormals())
			paintVectors(g, ps, ps.getVertexNormals(), true);
	}
	/** Each vector as a segment, the longest a twentieth of the view. */
	private void paintVectors(Graphics g, PgPointSet ps, PdVector[] vec, boolean vertexBased) {
		double max = 0;
		for (PdVector v : vec)
			max = Math.max(max, v.length());
		double s = max > 0 ? Math.min(getWidth(), getHeight()) / (20 * m_scale * max) : 0;
		for (int i = 0; i < vec.length; i++) {
			PdVector base = vertexBased ? ps.getVertex(i) : ((PgElementSet)ps).getCenterOfElement(i);
			PdVector tip = PdVector.blendNew(1, base, s, vec[i]);
			g.drawLine(sx(base), sy(base), sx(tip), sy(tip));
		}
	}

	/** Tells the pick listeners, or toggles the element's mark on shift. */
	public void pick(int x, int y, boolean shift) {
		fit();
		PgGeometry vGeom = null, eGeom = null;
		int vInd = -1, eInd = -1;
		double best = Double.MAX_VALUE;
		for (PgGeometry geom : m_geometries) {
			PgPointSet ps = (PgPointSet)geom;
			for (int i = 0; i < ps.getNumVertices(); i++) {
				double d = Math.hypot(sx(ps.getVertex(i)) - x, sy(ps.getVertex(i)) - y);
				if (d < best) {
					best = d;
					vGeom = geom;
					vInd = i;
				}
			}
			if (geom instanceof PgElementSet) {
				PiVector[] el = ((PgElementSet)geom).getElements();
				for (int i = 0; i < el.length; i++)
					if (screen(ps, el[i].m_data).contains(x, y)) {
						eGeom = geom;
						eInd = i;
					}
			}
		}
		if (shift) {
			if (eGeom != null) {
				PiVector e = ((PgElementSet)eGeom).getElement(eInd);
				if (e.hasTag(1))
					e.clearTag(1);
				else
					e.setTag(1);
				eGeom.update(eGeom);
			}
			return;
		}
		for (PvPickListenerIf l : new Vector<>(m_pickListeners)) {
			if (vGeom != null)
				l.pickVertex(vGeom, vInd);
			if (eGeom != null)
				l.pickElement(eGeom, eInd);
		}
	}
}
