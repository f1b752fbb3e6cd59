package jvx.geom;

import jv.object.PsConfig;
import jv.object.PsDialog;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PwVectorFieldVis_Dialog extends PsDialog {
	public PwVectorFieldVis_Dialog(PwLIC lic, PwIntegralLines lines) { super(PsConfig.getFrame(), "", false); }
}
