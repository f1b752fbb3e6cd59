/*
 * Non-modal dialog that shows a clipping object's info panel above a row of bottom buttons; OK
 * reapplies the clipper's current geometry and Cancel reinitializes the clipper, and both then
 * update that geometry.
 */
package jvx.geom;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import jv.object.PsConfig;
import jv.object.PsDialog;

public class PwClip_Dialog extends PsDialog {
// Attributes:
	protected PwClip m_pwClip;

	public PwClip_Dialog (PwClip pwClip) {
		super (PsConfig.getFrame(), PsConfig.getMessage ("Clipping"),false);
		m_pwClip = pwClip;
		setLayout (new BorderLayout());
		setSize (350, 300);
		add ("Center" , m_pwClip.getInfoPanel());
		add ("South"  , getBottomButtons (5));
		// Only the exact class calls init here, so a subclass can finish its own constructor
		// before initializing.
		if (getClass() == PwClip_Dialog.class) {
			init();
		}
	}			

	public void actionPerformed (ActionEvent event) {
		Object source = event.getSource();
		if (source == m_bOk) {
			m_pwClip.setGeometry (m_pwClip.getGeometry());
			m_pwClip.getGeometry().update(m_pwClip.getGeometry());
		} else if (source == m_bCancel) {
			m_pwClip.init();
			m_pwClip.getGeometry().update(m_pwClip.getGeometry());
		}
  		super.actionPerformed (event);
	}
}
