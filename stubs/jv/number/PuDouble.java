// Stand-in for jv.number.PuDouble of the viewer library, which cannot be had.
package jv.number;

import jv.object.PsUpdateIf;

/** Double number with bounds; see PuNumber. */
public class PuDouble extends PuNumber {
	public PuDouble(String name, PsUpdateIf parent) { super(name, parent); }
	public double getValue() { return m_value; }
	public void setValue(double value) { setNumber(value); }
}
