/*
 * Plays minesweeper on the elements of a set shown in a display. The dialog registers as a pick
 * listener and deals mines through newGame. pickElement opens elements, flood-filling from zero
 * counts, and colours them. update, reached through the set since the dialog is its parent, writes
 * the remaining mines or the outcome. m_count doubles as the open state and m_numOpen as the lost
 * flag; dispose removes both listeners.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Stack;

import jv.geom.PgElementSet;
import jv.number.PuInteger;
import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.object.PsPanel;
import jv.project.PgGeometry;
import jv.project.PvPickListenerIf;
import jv.vecmath.PiVector;
import jv.viewer.PvDisplay;
import jv.viewer.PvViewer;

/**
 * Minesweeper on the elements: a pick opens an element, its colour then shows the number of
 * mined edge neighbours. A marked element (tag 1) is a flag.
 */
public class PnMinesweeper extends PsDialog implements PvPickListenerIf {
	protected PgElementSet m_set;
	protected PvDisplay m_display;
	protected PuInteger m_numMines;
	protected Button m_bNew = new Button("New Game");
	protected Label m_lInfo = new Label();
	protected boolean[] m_mine;
	/** Mined neighbours of each open element, -1 if closed. */
	protected int[] m_count;
	/** Mines dealt, open elements (-1 if lost). */
	protected int m_mines, m_numOpen;

	protected PnMinesweeper(PgElementSet set, PvDisplay display) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_MINESWEEPER"), false);
		m_set = set;
		m_display = display;
		int n = set.getNumElements();
		m_numMines = new PuInteger("Mines", null);
		// The upper bound leaves at least one element free; the default is a sixth, for example 10
		// mines on 60 elements.
		m_numMines.setBounds(1, Math.max(1, n - 1), 1, 5);
		m_numMines.setValue(n / 6);
		m_bNew.addActionListener(this);
		PsPanel p = new PsPanel();
		p.add(m_numMines.getInfoPanel());
		p.add(new Label("0 white, 1 green, 2 blue, 3 violet, 4 pink"));
		p.add(m_lInfo);
		add("Center", p);
		Panel b = getBottomButtons(16);
		b.add(m_bNew, 0);
		add("South", b);
		setSize(400, 200);
		setParent(set);
		display.addPickListener(this);
		newGame();
	}

	/** Opens the game in the set's display. */
	public static PnMinesweeper getDialog(PgElementSet set) {
		Enumeration d = set.getDisplays();
		PnMinesweeper dlg = new PnMinesweeper(set, d.hasMoreElements() ? (PvDisplay)d.nextElement()
			: ((PvViewer)PsConfig.getViewer()).getDisplay());
		dlg.setVisible(true);
		return dlg;
	}

	/** Deals mines, closes all elements, clears the flags. */
	protected void newGame() {
		int n = m_set.getNumElements();
		m_mine = new boolean[n];
		m_count = new int[n];
		m_numOpen = 0;
		// Clamped again to n - 1; with a single element no mines are dealt.
		m_mines = Math.min(m_numMines.getValue(), n - 1);
		// Random draws repeat until enough distinct elements are mined, which ends because fewer
		// mines than elements are asked for.
		for (int k = m_mines; k > 0;) {
			int i = (int)(Math.random() * n);
			if (!m_mine[i]) {
				m_mine[i] = true;
				k--;
			}
		}
		for (int i = 0; i < n; i++) {
			m_count[i] = -1;
			m_set.getElement(i).clearTag(1);
			m_set.getElementColors()[i] = Color.gray;
		}
		m_set.showElementColors(true);
		m_set.update(m_set);
	}

	/**
	 * Won once every non-mine element is open; after a loss m_numOpen is -1 and this is never
	 * true.
	 */
	boolean isWon() { return m_numOpen == m_mine.length - m_mines; }

	public void pickVertex(PgGeometry geom, int index) {}

	/** Opens the element unless flagged or the game is over; a mine loses. */
	public void pickElement(PgGeometry geom, int index) {
		// Picks on other geometries, after the game ends, or on flags are ignored.
		if (geom != m_set || m_numOpen < 0 || isWon() || m_set.getElement(index).hasTag(1))
			return;
		if (m_mine[index]) {
			// -1 ends the game; flags on mines are cleared so that every mine shows black.
			m_numOpen = -1;
			for (int i = 0; i < m_mine.length; i++)
				if (m_mine[i]) {
					m_set.getElement(i).clearTag(1);
					m_set.getElementColors()[i] = Color.black;
				}
		} else {
			//	-- zeros open their neighbours, flags stay closed
			Stack<Integer> todo = new Stack<>();
			todo.push(index);
			while (!todo.isEmpty()) {
				int i = todo.pop();
				// A negative index is a border; open or flagged elements are skipped, so each
				// element opens at most once.
				if (i < 0 || m_count[i] >= 0 || m_set.getElement(i).hasTag(1))
					continue;
				int[] nb = m_set.getNeighbours()[i].m_data;
				int c = 0;
				for (int j : nb)
					if (j >= 0 && m_mine[j])
						c++;
				m_count[i] = c;
				m_numOpen++;
				// The hue is .25 + .15c: 1 gives .40, 2 gives .55, 3 gives .70 and 4 gives .85,
				// matching the legend order.
				m_set.getElementColors()[i] = c == 0 ? Color.white : Color.getHSBColor(.25f + .15f * c, .6f, 1);
				// Only elements with no mined neighbour spread to their neighbours.
				if (c == 0)
					for (int j : nb)
						todo.push(j);
			}
		}
		m_set.update(m_set);
	}

	/** Shows mines left (less flags), lost or won. */
	public boolean update(Object event) {
		int left = m_mines;
		for (PiVector e : m_set.getElements())
			if (e.hasTag(1))
				left--;
		m_lInfo.setText(m_numOpen < 0 ? "Lost" : isWon() ? "Won" : "Mines left: " + left);
		return true;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == m_bNew)
			newGame();
		else
			super.actionPerformed(event);
	}

	/** Stops listening to picks and to the set. */
	public void dispose() {
		m_display.removePickListener(this);
		m_set.removeUpdateListener(this);
		super.dispose();
	}
}
