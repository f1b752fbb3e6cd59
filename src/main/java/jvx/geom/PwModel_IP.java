/*
 * Panel for a PwModel with its step factor and two buttons: Smooth runs one smoothing step, and
 * Cancel raises the close flag and sends an update.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/**
 * Info panel of the modelling workshop: step factor, Smooth and Cancel.
 *
 * @see PwModel
 */
public class PwModel_IP extends PsPanel implements ActionListener {
	/** Set by Cancel; PwModel_Dialog then closes. */
	public boolean m_bDispose;
	protected PwModel m_pwModel;
	protected Button m_bSmooth = new Button("Smooth"), m_bCancel = new Button("Cancel");

	/** Shows the step factor and the buttons. */
	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		// The parent must be a PwModel. The listeners are added here, so setParent should run only
		// once.
		m_pwModel = (PwModel)parent;
		addTitle("Smoothing");
		add(m_pwModel.m_step.getInfoPanel());
		Panel p = new Panel();
		p.add(m_bSmooth);
		p.add(m_bCancel);
		m_bSmooth.addActionListener(this);
		m_bCancel.addActionListener(this);
		add(p);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == m_bSmooth) {
			m_pwModel.smooth();
		} else {
			m_bDispose = true;
			// The flag is set before the update so that listeners see it.
			m_pwModel.update(m_pwModel);
		}
	}
}
