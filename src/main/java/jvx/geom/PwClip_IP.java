package jvx.geom;

import jv.object.PsPanel;

// TODO Clip: PwClip and PwClip_IP (job E16)
public class PwClip_IP extends PsPanel {

}
