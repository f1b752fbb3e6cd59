// Stand-in for the common part of jv.number.PuDouble and PuInteger of the viewer library.
package jv.number;

import jv.object.PsObject;
import jv.object.PsUpdateIf;

/** Number with bounds and defaults; its info panel reports changes to the parent. */
public class PuNumber extends PsObject {
	protected double m_value, m_min, m_max, m_line, m_block;
	private double m_defValue, m_defMin, m_defMax, m_defLine, m_defBlock;

	protected PuNumber(String name, PsUpdateIf parent) {
		setName(name);
		setParent(parent);
	}
	/** Sets the bounds and clamps the value into them. */
	public void setBounds(double min, double max, double line, double block) {
		m_min = min;
		m_max = max;
		m_line = line;
		m_block = block;
		setNumber(m_value);
	}
	public void setDefBounds(double min, double max, double line, double block) {
		m_defMin = min;
		m_defMax = max;
		m_defLine = line;
		m_defBlock = block;
	}
	public void setDefValue(double value) { m_defValue = value; }
	/** Applies the default bounds and value. */
	public void init() {
		m_value = m_defValue;
		setBounds(m_defMin, m_defMax, m_defLine, m_defBlock);
	}
	/** Clamps into the bounds; integers are rounded. */
	protected void setNumber(double value) {
		m_value = Math.max(m_min, Math.min(m_max, value));
		if (this instanceof PuInteger)
			m_value = Math.round(m_value);
	}
}
