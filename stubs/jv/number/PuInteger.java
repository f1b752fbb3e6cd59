// Stand-in for jv.number.PuInteger of the viewer library, which cannot be had.
package jv.number;

import jv.object.PsUpdateIf;

/** Integer number with bounds; see PuNumber. */
public class PuInteger extends PuNumber {
	public PuInteger(String name, PsUpdateIf parent) { super(name, parent); }
	public int getValue() { return (int)m_value; }
	public void setValue(int value) { setNumber(value); }
}
