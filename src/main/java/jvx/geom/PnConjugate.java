package jvx.geom;

import jv.geom.PgElementSet;

// TODO Harmonic menu: PnConjugate (jobs E6-E10)
public class PnConjugate {
	public static void makeNonConforming(PgElementSet set) {}
	public static void makeConforming(PgElementSet set) {}
	public static void makeConformingToFull(PgElementSet set) {}
}
