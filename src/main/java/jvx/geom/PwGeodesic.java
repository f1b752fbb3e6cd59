package jvx.geom;

import jv.geom.PgElementSet;
import jv.viewer.PvDisplay;

// TODO Shortest geodesic: PwGeodesic and PwGeodesic_Dialog (job E24)
public class PwGeodesic {
	public void setDisplay(PvDisplay display) {}
	public void setGeometry(PgElementSet set) {}
}
