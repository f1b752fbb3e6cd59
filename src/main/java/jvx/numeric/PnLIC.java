package jvx.numeric;

import jv.geom.PgElementSet;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PnLIC {
	public PnLIC(PgElementSet domain, int pixels, double step, PnGeodesicRK rk) {}
	public int getTextureWidth() { return 1; }
	public int getTextureHeight() { return 1; }
	public void setConvolutionWidth(int width) {}
	public void setMinConvolutionWidth(int width) {}
	public void setCoarseness(double coarseness) {}
	public void makeElement(int i) {}
	public int[] getPixArray(int[] pix) { return new int[1]; }
}
