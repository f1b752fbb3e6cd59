/*
 * Tests the minesweeper game on a 4 by 4 quad grid. game sets up a board whose only mine is
 * element 0, and find picks elements by how they relate to it. The tests pick elements as clicks
 * do, then read the counts and the status label.
 */
package jvx.geom;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.Test;

import jv.geom.PgElementSet;
import jv.viewer.PvDisplay;

public class PnMinesweeperTest {
	/** One mine on a 4 x 4 grid in a display, put in a corner so that all safe elements join. */
	private static PnMinesweeper game() {
		PgElementSet set = grid(4, false, (x, y) -> 0);
		new PvDisplay().addGeometry(set);
		PnMinesweeper g = PnMinesweeper.getDialog(set);
		g.m_numMines.setValue(1);
		// New places mines at random; they are then replaced by the single corner mine.
		g.actionPerformed(new ActionEvent(g.m_bNew, 0, ""));
		Arrays.fill(g.m_mine, false);
		g.m_mine[0] = true;
		return g;
	}
	/** First element: 0 safe, 1 next to the mine, 2 the mine. */
	private static int find(PnMinesweeper g, int kind) {
		// kind is a bit set: 2 for the mine and 1 for a mine among the neighbours, with -1
		// neighbours skipped. The loop has no bound, so the requested kind must exist.
		for (int i = 0;; i++) {
			int k = g.m_mine[i] ? 2 : 0;
			for (int j : g.m_set.getNeighbours()[i].m_data)
				k |= j >= 0 && g.m_mine[j] ? 1 : 0;
			if (k == kind)
				return i;
		}
	}

	@Test
	public void countFloodWin() {
		PnMinesweeper g = game();
		int one = find(g, 1);
		g.pickElement(g.m_set, one);
		assertEquals(1, g.m_count[one]);
		assertEquals(1, g.m_numOpen);
		// Picking an element with no mine nearby floods open every safe element, which the label
		// reports as won.
		g.pickElement(g.m_set, find(g, 0));
		assertEquals("Won", g.m_lInfo.getText());
		g.dispose();
	}

	@Test
	public void flagStaysClosed() {
		PnMinesweeper g = game();
		int f = find(g, 1);
		// Tag 1 flags the element, so picking it leaves it closed.
		g.m_set.getElement(f).setTag(1);
		g.pickElement(g.m_set, f);
		g.pickElement(g.m_set, find(g, 0));
		// The flagged element stays closed, with count -1, even after the flood.
		assertEquals(-1, g.m_count[f]);
		g.pickElement(g.m_set, find(g, 2));
		assertEquals("Lost", g.m_lInfo.getText());
		g.dispose();
	}
}
