package jvx.geom;

import jv.geom.PgElementSet;

// TODO Hodge split: PwHodge and PwHodge_Dialog (job E25)
public class PwHodge {
	public void setVectorField(PgElementSet set, int index) {}
}
