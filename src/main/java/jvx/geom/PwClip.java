/*
 * Clips an element set above a height while keeping an untouched copy, so that the height can move
 * down and back up. setGeometry stores the copy and the height bounds. Each change of the height
 * reaches update, which calls clip to rebuild the set from the copy and drop the elements whose
 * centre lies higher. init restores the copy. setGeometry must come before any height change.
 */
package jvx.geom;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;
import jv.number.PuDouble;
import jv.object.PsObject;
import jv.vecmath.PdVector;

/** Clips an element set at a height: the elements whose centre lies above it go. */
public class PwClip extends PsObject {
	/** Clipped geometry, and its copy as it was given. */
	protected PgElementSet m_geom, m_copy;
	/** Between the lowest and highest z of the copy. */
	protected PuDouble m_height = new PuDouble("Height", this);

	/** Keeps a copy of the set; the height starts at its highest z. */
	public void setGeometry(PgElementSet set) {
		m_geom = set;
		m_copy = new PgElementSet(set.getDimOfVertices());
		copy(set, m_copy);
		// Starting from the extremes lets the first vertex replace both; the vertices need at
		// least three coordinates.
		double min = Double.MAX_VALUE, max = -min;
		for (PdVector v : set.getVertices()) {
			min = Math.min(min, v.m_data[2]);
			max = Math.max(max, v.m_data[2]);
		}
		// Steps are a hundredth and a tenth of the range: z from 0 to 2 gives 0.02 and 0.2.
		m_height.setBounds(min, max, (max - min) / 100, (max - min) / 10);
		m_height.setValue(max);
	}

	public PgElementSet getGeometry() {
		return m_geom;
	}

	/** Rebuilds the geometry from the copy without the elements above the height. */
	public void clip() {
		// Restoring first lets elements come back when the height is raised again.
		copy(m_copy, m_geom);
		for (int i = 0; i < m_geom.getNumElements(); i++)
			if (m_geom.getCenterOfElement(i).m_data[2] > m_height.getValue())
				m_geom.getElement(i).setTag(2);
		m_geom.removeMarkedElements();
		m_geom.removeUnusedVertices();
		m_geom.update(m_geom);
	}

	/** Restores the copy. */
	public void init() {
		copy(m_copy, m_geom);
		m_geom.makeNeighbour();
	}

	/** Clips again when the height changes. */
	public boolean update(Object event) {
		if (event != m_height)
			return super.update(event);
		clip();
		return true;
	}

	/** Makes to a copy of from. */
	private static void copy(PgElementSet from, PgElementSet to) {
		int n = from.getNumVertices(), m = from.getNumElements();
		to.setNumVertices(0);
		to.setNumVertices(n);
		for (int i = 0; i < n; i++) {
			to.setVertex(i, from.getVertex(i));
			to.getVertexColors()[i] = from.getVertexColors()[i];
			to.getVertexNormals()[i] = from.getVertexNormals()[i];
		}
		to.setNumElements(0);
		to.setNumElements(m);
		for (int i = 0; i < m; i++) {
			to.setElement(i, from.getElement(i));
			to.getElementColors()[i] = from.getElementColors()[i];
		}
		to.makeElementNormals();
		for (int f = 0; f < from.getNumVectorFields(); f++) {
			PgVectorField v = from.getVectorField(f);
			// A vector field is added only when the target has none at this index yet.
			if (f == to.getNumVectorFields())
				to.addVectorField(new PgVectorField(to.getDimOfVertices(), v.getBasedOn()));
			for (int i = 0; i < v.getNumVectors(); i++)
				to.getVectorField(f).setVector(i, v.getVector(i));
		}
		// The element dimension is taken from the source after the elements are copied.
		to.setDimOfElements(from.getDimOfElements());
	}
}
