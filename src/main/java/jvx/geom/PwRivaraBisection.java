package jvx.geom;

import jv.geom.PgElementSet;

// TODO Rivara bisection: PwRivaraBisection (job E14)
public class PwRivaraBisection {
	public void rivaraRefinement(PgElementSet set, int[] elements) {}
}
