package jvx.geom;

import jv.geom.PgElementSet;
import jv.object.PsObject;

// TODO Modeling workshop: PwModel and PwModel_IP (job E11)
public class PwModel extends PsObject {
	public PgElementSet m_elementSet;
	public PwModel(PgElementSet set) { m_elementSet = set; }
	public static void getDialog(PgElementSet set) {}
}
