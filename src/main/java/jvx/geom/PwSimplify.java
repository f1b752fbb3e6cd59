package jvx.geom;

import jv.geom.PgElementSet;

// TODO Simplify: PwSimplify (job E15)
public class PwSimplify {
	public static void getDialog(PgElementSet set) {}
}
