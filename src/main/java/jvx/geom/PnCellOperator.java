package jvx.geom;

import jv.geom.PgElementSet;

// TODO Cell operator: PnCellOperator (job E12)
public class PnCellOperator {
	public PnCellOperator(PgElementSet set) {}
	public Object getDialog() { return null; }
}
