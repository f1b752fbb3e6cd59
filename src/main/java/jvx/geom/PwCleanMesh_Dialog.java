/*
 * Dialog that marks, unmarks or merges the vertices of an element set that are closer than a
 * tolerance, delegating each action to PwCleanMesh. The three buttons share actionPerformed, which
 * updates the set after any of them. Other events, such as the bottom buttons, go to PsDialog and
 * skip the update.
 */
package jvx.geom;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;

import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.object.PsConfig;
import jv.object.PsDialog;

/**
 * Dialog to mark, unmark and identify the vertices of an element set that are equal up to a
 * tolerance.
 *
 * @see PwCleanMesh
 */
public class PwCleanMesh_Dialog extends PsDialog {
	protected PgElementSet m_elementSet;
	protected PuDouble m_tolerance;
	protected Button m_bMark = new Button("Mark"), m_bUnmark = new Button("Unmark"), m_bIdentify = new Button("Identify");
	protected Label m_lInfo = new Label();

	public PwCleanMesh_Dialog(PgElementSet set) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_IDENTIFY_CLOSE_VERTICES"), false);
		m_elementSet = set;
		m_tolerance = new PuDouble(PsConfig.getMessage("Tolerance"), null);
		// The tolerance ranges over 0 to 1 and starts at 0.001.
		m_tolerance.setDefBounds(0., 1., 0.001, 0.01);
		m_tolerance.setDefValue(0.001);
		m_tolerance.init();
		Panel buttons = new Panel();
		for (Button b : new Button[] {m_bMark, m_bUnmark, m_bIdentify}) {
			b.addActionListener(this);
			buttons.add(b);
		}
		Panel p = new Panel(new BorderLayout());
		p.add(m_tolerance.getInfoPanel(), BorderLayout.NORTH);
		p.add(buttons, BorderLayout.CENTER);
		p.add(m_lInfo, BorderLayout.SOUTH);
		add(p, BorderLayout.CENTER);
		add(getBottomButtons(16), BorderLayout.SOUTH);
		setSize(350, 200);
	}

	/** Marks, unmarks or identifies the close vertices, and updates the set. */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == m_bMark)
			PwCleanMesh.markVertices(m_elementSet, m_tolerance.getValue());
		else if (source == m_bUnmark)
			PwCleanMesh.removeMarks(m_elementSet);
		else if (source == m_bIdentify)
			m_lInfo.setText(PwCleanMesh.identifyVertices(m_elementSet, m_tolerance.getValue()) + " vertices removed");
		else {
			// Returning here keeps the dialog's own buttons from updating the set.
			super.actionPerformed(event);
			return;
		}
		m_elementSet.update(m_elementSet);
	}
}
