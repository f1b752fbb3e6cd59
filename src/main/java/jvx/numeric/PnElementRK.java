package jvx.numeric;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PnElementRK extends PnGeodesicRK {
	public PnElementRK(PgElementSet set) {}
	public void setVectorField(PgVectorField vf) {}
}
