package jvx.geom;

import jv.object.PsConfig;
import jv.object.PsDialog;

// TODO Shortest geodesic: PwGeodesic and PwGeodesic_Dialog (job E24)
public class PwGeodesic_Dialog extends PsDialog {
	public PwGeodesic_Dialog(PwGeodesic geodesic) { super(PsConfig.getFrame(), "", false); }
}
