package jvx.geom;

import jv.geom.PgElementSet;

// TODO Explode: PnExplodePolytope and PnExplodeElementSet (jobs E26, E27)
public class PnExplodeElementSet {
	public static void getDialog(PgElementSet set) {}
}
