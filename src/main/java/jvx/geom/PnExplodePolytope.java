/*
 * Explodes along element normals: only getDirection differs, returning the element's normal scaled
 * by the bounding-box diagonal, so at factor 1 each element moves by its normal times that
 * diagonal.
 */
package jvx.geom;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

/**
 * Explodes a polytope: as PnExplodeElementSet, but each element moves along its own normal by
 * the factor times the set's size.
 */
public class PnExplodePolytope extends PnExplodeElementSet {
	public PnExplodePolytope(PgElementSet set) {
		super(set);
	}

	/** Opens the explode dialog on the set. */
	public static void getDialog(PgElementSet set) {
		new PnExplodePolytope(set).showDialog();
	}

	/** The element's normal times the set's size. */
	protected PdVector getDirection(int i) {
		// Copied so that scaling leaves the set's own normal unchanged.
		PdVector n = m_elementSet.getElementNormals()[i].copyNew();
		n.multScalar(m_size);
		return n;
	}
}
