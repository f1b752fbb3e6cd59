package jvx.geom;

import jv.geom.PgElementSet;
import jv.viewer.PvDisplay;

// TODO Model vector field: PwVectorField and PwVectorField_Dialog (job E23)
public class PwVectorField {
	public PwVectorField(PvDisplay display) {}
	public void setGeometry(PgElementSet set) {}
}
