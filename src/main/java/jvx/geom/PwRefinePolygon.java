package jvx.geom;

import jv.geom.PgPolygon;

// TODO Polygon menu: PwRefinePolygon and PgTube (jobs P1, P2)
public class PwRefinePolygon {
	public static void getDialog(PgPolygon polygon) {}
}
