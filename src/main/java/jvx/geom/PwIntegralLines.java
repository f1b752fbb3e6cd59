package jvx.geom;

import jv.geom.PgElementSet;
import jv.object.PsObject;
import jv.viewer.PvDisplay;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PwIntegralLines extends PsObject {
	public void setGeometry(PgElementSet set) {}
	public void setDisplay(PvDisplay display) {}
}
