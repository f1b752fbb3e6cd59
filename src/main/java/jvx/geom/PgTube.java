package jvx.geom;

import jv.geom.PgElementSet;
import jv.geom.PgPolygon;

// TODO Polygon menu: PwRefinePolygon and PgTube (jobs P1, P2)
public class PgTube extends PgElementSet {
	public PgTube(int dim) { super(dim); }
	public void setPolygon(PgPolygon polygon) {}
}
