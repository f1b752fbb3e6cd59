/*
 * Turns an element set into an exploded view controlled by a slider. The constructor measures the
 * bounding box and asks getDirection for each element's offset. It then splits the mesh so that
 * every element owns copies of its vertices, recording their original places in m_orig. update
 * recomputes each vertex from its original place, so moving the slider never accumulates error.
 * Subclasses change only getDirection.
 */
package jvx.geom;

import java.awt.BorderLayout;
import java.awt.Color;

import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.object.PsObject;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;

/**
 * Explodes an element set: each element gets its own vertices and moves away from the set's
 * centre by the factor times its centre's offset from it. Factor 0 is the original shape.
 *
 * @see PnExplodePolytope
 */
public class PnExplodeElementSet extends PsObject {
	protected PgElementSet m_elementSet;
	/** Explode factor, 0 to 1. */
	protected PuDouble m_factor;
	/** Centre of the set's bounding box. */
	protected PdVector m_center;
	/** Diagonal of the set's bounding box. */
	protected double m_size;
	/** Original place of each vertex, and offset of each element at factor 1. */
	protected PdVector[] m_orig, m_dir;

	/** Gives each element its own vertices, at factor 0. */
	public PnExplodeElementSet(PgElementSet set) {
		m_elementSet = set;
		m_factor = new PuDouble("Explode factor", this);
		m_factor.setDefBounds(0., 1., 0.01, 0.1);
		m_factor.init();
		PdVector[] v = set.getVertices();
		PdVector min = v[0].copyNew(), max = v[0].copyNew();
		for (PdVector p : v)
			for (int k = 0; k < p.getSize(); k++) {
				min.m_data[k] = Math.min(min.m_data[k], p.m_data[k]);
				max.m_data[k] = Math.max(max.m_data[k], p.m_data[k]);
			}
		m_center = PdVector.blendNew(.5, min, .5, max);
		m_size = PdVector.dist(min, max);
		// Element normals are made before getDirection runs, since an overriding method may read
		// them.
		set.makeElementNormals();
		PiVector[] el = set.getElements();
		m_dir = new PdVector[el.length];
		int nv = 0;
		for (int i = 0; i < el.length; i++) {
			// getDirection is called from the constructor, so an override can rely only on the
			// fields assigned above.
			m_dir[i] = getDirection(i);
			// The total of corners sets the new vertex count: a quad and a triangle give 7.
			nv += el[i].getSize();
		}
		m_orig = new PdVector[nv];
		Color[] col = set.getVertexColors(), newCol = new Color[nv];
		nv = 0;
		for (PiVector e : el)
			for (int k = 0; k < e.getSize(); k++) {
				newCol[nv] = col[e.m_data[k]];
				m_orig[nv] = v[e.m_data[k]].copyNew();
				// Element indices are rewritten in place to the new vertices, numbered in element
				// order.
				e.m_data[k] = nv++;
			}
		//	-- new vertices, without the old ones' tags
		set.setNumVertices(0);
		set.setNumVertices(nv);
		// The colours were gathered by old index before the resize and are written back by new
		// index.
		System.arraycopy(newCol, 0, set.getVertexColors(), 0, nv);
		set.makeNeighbour();
		// The new vertices get their positions only here, through update at the slider's current
		// factor.
		update(m_factor);
		set.makeVertexNormals();
	}

	/** Opens the explode dialog on the set. */
	public static void getDialog(PgElementSet set) {
		new PnExplodeElementSet(set).showDialog();
	}

	/** Shows the factor's slider. */
	protected void showDialog() {
		PsDialog dlg = new PsDialog(PsConfig.getFrame(), PsConfig.getMessage("MENU_EXPLODE"), false);
		dlg.add(m_factor.getInfoPanel(), BorderLayout.CENTER);
		dlg.add(dlg.getBottomButtons(16), BorderLayout.SOUTH);
		dlg.setSize(300, 130);
		dlg.setVisible(true);
	}

	/** Offset of element i at factor 1: its centre's offset from the set's centre. */
	protected PdVector getDirection(int i) {
		return PdVector.subNew(m_elementSet.getCenterOfElement(i), m_center);
	}

	/** Moves each element from its original place by the factor times its offset. */
	public boolean update(Object event) {
		PiVector[] el = m_elementSet.getElements();
		for (int i = 0; i < el.length; i++)
			for (int j : el[i].m_data)
				m_elementSet.setVertex(j, PdVector.blendNew(1, m_orig[j], m_factor.getValue(), m_dir[i]));
		return m_elementSet.update(m_elementSet);
	}
}
