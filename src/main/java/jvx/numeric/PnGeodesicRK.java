package jvx.numeric;

// TODO Vector field visualization: LIC and integral lines (job E22)
public class PnGeodesicRK {
	public void setFirstOrder(boolean flag) {}
}
