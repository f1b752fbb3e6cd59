package jvx.geom;

import jv.object.PsConfig;
import jv.object.PsDialog;

// TODO Hodge split: PwHodge and PwHodge_Dialog (job E25)
public class PwHodge_Dialog extends PsDialog {
	public PwHodge_Dialog(PwHodge hodge) { super(PsConfig.getFrame(), "", false); }
}
