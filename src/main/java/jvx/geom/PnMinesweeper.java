package jvx.geom;

import jv.geom.PgElementSet;

// TODO Minesweeper: PnMinesweeper (job E13)
public class PnMinesweeper {
	public static void getDialog(PgElementSet set) {}
}
