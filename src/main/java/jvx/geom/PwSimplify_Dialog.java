/*
 * Dialog with a target vertex count and a Simplify button that runs PwSimplify.simplify on the
 * set. The target ranges from 3 to the set's vertex count at the moment the dialog opens.
 */
package jvx.geom;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.event.ActionEvent;

import jv.geom.PgElementSet;
import jv.number.PuInteger;
import jv.object.PsConfig;
import jv.object.PsDialog;

/** Target vertex count and Simplify button of PwSimplify. */
public class PwSimplify_Dialog extends PsDialog {
	protected PgElementSet m_elementSet;
	protected PuInteger m_target = new PuInteger("Vertices", null);
	protected Button m_bSimplify = new Button("Simplify");

	public PwSimplify_Dialog(PgElementSet set) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_SIMPLIFY"), false);
		m_elementSet = set;
		m_target.setBounds(3, set.getNumVertices(), 1, 10);
		// Starting at the current count means a first press collapses nothing.
		m_target.setValue(set.getNumVertices());
		m_bSimplify.addActionListener(this);
		add(m_target.getInfoPanel(), BorderLayout.NORTH);
		add(m_bSimplify, BorderLayout.CENTER);
		add(getBottomButtons(16), BorderLayout.SOUTH);
		setSize(300, 150);
	}

	public void actionPerformed(ActionEvent event) {
		// Other buttons go to the base dialog.
		if (event.getSource() == m_bSimplify)
			PwSimplify.simplify(m_elementSet, m_target.getValue());
		else
			super.actionPerformed(event);
	}
}
