/*
 * Integrates an element-based field that is constant on each element.
 */
package jvx.numeric;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

/** Integrator of an element-based vector field, constant on each element. */
public class PnElementRK extends PnGeodesicRK {
	public PnElementRK(PgElementSet set) { super(set); }

	/**
	 * A copy of element e's vector; p is ignored.
	 */
	public PdVector getVector(int e, PdVector p) { return m_vf.getVector(e).copyNew(); }
}
