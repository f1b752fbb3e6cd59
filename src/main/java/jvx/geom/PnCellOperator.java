/*
 * Runs a parity cellular automaton over the elements of a set. reset takes the start cells from
 * elements tagged 1. actionPerformed either steps one generation using the set's neighbour table
 * or resets. show writes red or white element colours and the live count to the label. The
 * neighbour table is read from the set on every step, so it must match the current elements.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.vecmath.PiVector;

/**
 * Cellular automaton on the elements of a set: a cell lives in the next generation iff an odd
 * number of its edge neighbours live now. Living cells are shown red.
 */
public class PnCellOperator implements ActionListener {
	protected PgElementSet m_elementSet;
	/** Living cells now, and at generation 0. */
	protected boolean[] m_alive, m_start;
	protected int m_generation;
	protected Button m_bStep = new Button("Step"), m_bReset = new Button("Reset");
	protected Label m_lInfo = new Label();

	public PnCellOperator(PgElementSet set) {
		m_elementSet = set;
		reset();
	}

	/** Dialog with Step, Reset and Close. */
	public Object getDialog() {
		PsDialog dlg = new PsDialog(PsConfig.getFrame(), "Cell Operator", false);
		Panel p = dlg.getBottomButtons(16);
		p.add(m_bStep, 0);
		p.add(m_bReset, 1);
		m_bStep.addActionListener(this);
		m_bReset.addActionListener(this);
		dlg.add(m_lInfo);
		dlg.add("South", p);
		dlg.setSize(300, 120);
		return dlg;
	}

	public void actionPerformed(ActionEvent event) {
		// Only Step and Reset are registered with this listener, so any other source means Reset.
		if (event.getSource() != m_bStep) {
			reset();
			return;
		}
		PiVector[] nb = m_elementSet.getNeighbours();
		boolean[] next = new boolean[m_alive.length];
		for (int i = 0; i < next.length; i++)
			for (int j : nb[i].m_data)
				next[i] ^= j >= 0 && m_alive[j];
		m_alive = next;
		m_generation++;
		show();
	}

	/** Starts from the marked elements, or the last start if none; clears the marks, which hide colours. */
	protected void reset() {
		boolean[] marked = new boolean[m_elementSet.getNumElements()];
		boolean any = false;
		for (int i = 0; i < marked.length; i++) {
			PiVector e = m_elementSet.getElement(i);
			// Each tag is cleared after being read, because marks hide the element colours.
			any |= marked[i] = e.hasTag(1);
			e.clearTag(1);
		}
		// The first call always stores the array, so m_start is never null afterwards.
		if (any || m_start == null)
			m_start = marked;
		// Cloned so that stepping never alters the stored start.
		m_alive = m_start.clone();
		m_generation = 0;
		show();
	}

	private void show() {
		int n = 0;
		for (int i = 0; i < m_alive.length; i++) {
			m_elementSet.getElementColors()[i] = m_alive[i] ? Color.red : Color.white;
			n += m_alive[i] ? 1 : 0;
		}
		m_lInfo.setText("Generation " + m_generation + ": " + n + " alive");
		m_elementSet.showElementColors(true);
		m_elementSet.update(m_elementSet);
	}
}
