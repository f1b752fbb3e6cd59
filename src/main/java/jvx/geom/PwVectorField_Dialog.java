package jvx.geom;

import jv.object.PsConfig;
import jv.object.PsDialog;

// TODO Model vector field: PwVectorField and PwVectorField_Dialog (job E23)
public class PwVectorField_Dialog extends PsDialog {
	public PwVectorField_Dialog(PwVectorField field) { super(PsConfig.getFrame(), "", false); }
}
