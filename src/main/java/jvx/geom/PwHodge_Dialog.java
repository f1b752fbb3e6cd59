/*
 * Dialog with a Split button that runs the PwHodge split and writes the L2 norm of the field and
 * of each part into four labels. On its first press the split also adds the part fields to the
 * set.
 */
package jvx.geom;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;

import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.object.PsPanel;

/** Dialog of the Hodge split: Split adds the three parts and shows the L2 norms. */
public class PwHodge_Dialog extends PsDialog {
	protected PwHodge m_pwHodge;
	protected Button m_bSplit = new Button("Split");
	/**
	 * Same order as PwHodge.NAME: field, gradient, co-gradient, harmonic.
	 */
	protected Label[] m_lNorm = new Label[4];

	public PwHodge_Dialog(PwHodge hodge) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_HODGE_SPLIT"), false);
		m_pwHodge = hodge;
		PsPanel p = new PsPanel();
		m_bSplit.addActionListener(this);
		p.add(m_bSplit);
		for (int i = 0; i < 4; i++)
			p.add(m_lNorm[i] = new Label(PwHodge.NAME[i] + " L2 norm:"));
		add(p, BorderLayout.CENTER);
		add(getBottomButtons(16), BorderLayout.SOUTH);
		setSize(300, 220);
	}

	public void actionPerformed(ActionEvent event) {
		// The bottom buttons are handled by the base dialog.
		if (event.getSource() != m_bSplit) {
			super.actionPerformed(event);
			return;
		}
		double[] norm = m_pwHodge.split();
		for (int i = 0; i < 4; i++)
			m_lNorm[i].setText(PwHodge.NAME[i] + " L2 norm: " + (float)norm[i]);
	}
}
