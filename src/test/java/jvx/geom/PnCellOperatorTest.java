/*
 * Tests one Step of the cell operator on the 8-triangle 2 by 2 grid, where elements tagged 1 are
 * the starting cells.
 */
package jvx.geom;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertArrayEquals;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import org.junit.Test;

import jv.geom.PgElementSet;

public class PnCellOperatorTest {
	/** Runs the operator as the menu does and presses Step. */
	private static boolean[] step(PgElementSet set) {
		// Creating the operator opens its dialog, which is closed at once; Step is then pressed
		// directly, and the alive flag of each element is returned.
		PnCellOperator op = new PnCellOperator(set);
		((Dialog)op.getDialog()).dispose();
		op.actionPerformed(new ActionEvent(op.m_bStep, 0, ""));
		return op.m_alive;
	}

	@Test
	public void markedTriangleStepsToItsNeighbours() {
		PgElementSet set = grid(2, true, (x, y) -> 0);
		//	-- triangle 3 has the neighbours 0, 2 and 6
		set.getElement(3).setTag(1);
		// The marked triangle itself is not alive afterwards, only its three neighbours.
		assertArrayEquals(new boolean[] {true, false, true, false, false, false, true, false}, step(set));
	}

	@Test
	public void nothingMarkedStepsToNothing() {
		// With nothing marked, no element becomes alive.
		assertArrayEquals(new boolean[8], step(grid(2, true, (x, y) -> 0)));
	}
}
