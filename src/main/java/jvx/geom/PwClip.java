package jvx.geom;

import jv.geom.PgElementSet;
import jv.object.PsObject;

// TODO Clip: PwClip and PwClip_IP (job E16)
public class PwClip extends PsObject {
	public void setGeometry(PgElementSet set) {}
	public PgElementSet getGeometry() { return null; }
	public void clip() {}
}
