package jvx.geom;

import jv.object.PsPanel;

// TODO Modeling workshop: PwModel and PwModel_IP (job E11)
public class PwModel_IP extends PsPanel {
	public boolean m_bDispose;
}
