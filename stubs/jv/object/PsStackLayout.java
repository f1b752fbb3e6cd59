// Stand-in for jv.object.PsStackLayout of the viewer library, which cannot be had.
package jv.object;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** Vertical stack: each component at full width and its preferred height. */
public class PsStackLayout extends GridBagLayout {
	private final int m_gap;

	public PsStackLayout(int gap) { m_gap = gap; }

	public void addLayoutComponent(Component comp, Object constraints) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets = new Insets(0, 0, m_gap, 0);
		super.addLayoutComponent(comp, c);
	}
}
