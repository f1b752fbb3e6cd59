/*
 * Builds the element-based vector field of a set from centres picked at vertices: a vortex around
 * each centre, or a source for those picked as sources. The field is recomputed after every pick
 * and after clear. setGeometry must come before any pick, and the dialog adds and removes this
 * object as a pick listener.
 */
package jvx.geom;

import java.util.Vector;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;
import jv.project.PgGeometry;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

/** Models the element-based field of a set from vortices and sources at picked vertices. */
public class PwVectorField implements PvPickListenerIf {
	protected PvDisplay m_display;
	protected PgElementSet m_set;
	/** The set's element-based field, or null. */
	protected PgVectorField m_field;
	/** Next centre a source; centres, sources tagged 0. */
	protected boolean m_bSource;
	protected Vector<PdVector> m_centre = new Vector<>();

	public PwVectorField(PvDisplay display) { m_display = display; }

	/** Takes the set and its element-based field. */
	public void setGeometry(PgElementSet set) {
		m_set = set;
		// The loop runs backward, so the element-based field with the lowest index is the one
		// kept.
		for (int i = set.getNumVectorFields(); --i >= 0;)
			if (set.getVectorField(i).getBasedOn() == PgVectorField.ELEMENT_BASED)
				m_field = set.getVectorField(i);
	}

	/** Adds a centre at the vertex. */
	public void pickVertex(PgGeometry geom, int index) {
		if (geom != m_set)
			return;
		// The copy carries the tag and keeps the centre at the spot that was picked.
		PdVector c = m_set.getVertex(index).copyNew();
		if (m_bSource)
			c.setTag(0);
		m_centre.add(c);
		compute();
	}
	public void pickElement(PgGeometry geom, int index) {}

	/** Removes the centres and zeroes the field. */
	public void clear() {
		// When no field exists yet, none is created.
		m_centre.clear();
		if (m_field != null)
			compute();
	}

	/** Sums d/|d|^2 (source) or n x d/|d|^2 (vortex), d from a centre, in each element's plane. */
	protected void compute() {
		if (m_field == null) {
			m_field = new PgVectorField(3, PgVectorField.ELEMENT_BASED);
			m_set.addVectorField(m_field);
		}
		m_set.makeElementNormals();
		for (int i = 0; i < m_set.getNumElements(); i++) {
			PdVector p = m_set.getCenterOfElement(i), n = m_set.getElementNormals()[i], v = new PdVector(3);
			for (PdVector c : m_centre) {
				PdVector d = PdVector.subNew(p, c);
				double r2 = PdVector.dot(d, d);
				// A centre that sits at an element centre adds nothing there.
				if (r2 > 0)
					v.add(1 / r2, c.hasTag(0) ? d : PdVector.crossNew(n, d));
			}
			// Removes the component along n, which leaves the vector in the plane when n has unit
			// length. With no centres, every vector is zero.
			v.add(-PdVector.dot(v, n), n);
			m_field.setVector(i, v);
		}
		m_set.update(m_set);
	}
}
