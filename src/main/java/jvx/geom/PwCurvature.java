package jvx.geom;

import jv.geom.PgElementSet;

// TODO Curvature menu: PwCurvature (jobs E1-E5)
public class PwCurvature {
	public static void makeColorFromGaussCurvature(PgElementSet set) {}
	public static void getMeanCurvature(PgElementSet set) {}
	public static void getPrincipalCurvature(PgElementSet set) {}
	public static void getPrincipalCurvatureArea(PgElementSet set) {}
	public static void getPrincipalCurvatureAngle(PgElementSet set) {}
}
