/*
 * Dialog with a vortex or source choice and a Clear button for a PwVectorField. It registers the
 * workshop as a pick listener on the display when it opens and removes it when disposed, so picks
 * reach the workshop only while the dialog exists.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jv.object.PsConfig;
import jv.object.PsDialog;

/** Centre kind and Clear; the workshop hears picks while open. */
public class PwVectorField_Dialog extends PsDialog implements ItemListener {
	protected PwVectorField m_field;
	protected Choice m_kind = new Choice();
	protected Button m_bClear = new Button("Clear");

	public PwVectorField_Dialog(PwVectorField field) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_MODEL_VECTOR_FIELD"), false);
		m_field = field;
		// The order matters: index 0 is Vortex and index 1 is Source, which is what
		// itemStateChanged tests.
		m_kind.add("Vortex");
		m_kind.add("Source");
		m_kind.addItemListener(this);
		m_bClear.addActionListener(this);
		Panel p = new Panel();
		p.add(m_kind);
		p.add(m_bClear);
		add("Center", p);
		add("South", getBottomButtons(16));
		setSize(300, 120);
		field.m_display.addPickListener(field);
	}

	/**
	 * Only later picks are affected; existing centres keep their kind.
	 */
	public void itemStateChanged(ItemEvent event) { m_field.m_bSource = m_kind.getSelectedIndex() == 1; }

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == m_bClear)
			m_field.clear();
		else
			super.actionPerformed(event);
	}

	public void dispose() {
		m_field.m_display.removePickListener(m_field);
		super.dispose();
	}
}
