package jvx.numeric;

import jv.geom.PgElementSet;
import jv.geom.PgVectorField;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PnVertexRK extends PnGeodesicRK {
	public PnVertexRK(PgElementSet set) {}
	public void setVectorField(PgVectorField vf) {}
}
