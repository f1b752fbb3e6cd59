/*
 * Info panel of PwClip: when given its parent, it adds a title and the parent's height slider, so
 * the parent must be a PwClip.
 */
package jvx.geom;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/** Info panel of PwClip: its height. */
public class PwClip_IP extends PsPanel {
	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		addTitle("Clip above height");
		add(((PwClip)parent).m_height.getInfoPanel());
	}
}
