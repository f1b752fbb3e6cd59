// Stand-in for jv.objectGui.GuiStackLayout of the viewer library, which cannot be had.
package jv.objectGui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/** Horizontal row; a component added as "... Fill*N" gets weight N, plain "Fill" weight 1. */
public class GuiStackLayout extends GridBagLayout {
	public GuiStackLayout(int gap) {}
	public GuiStackLayout(int hgap, int vgap) {}

	public void addLayoutComponent(Component comp, Object constraints) {
		String s = String.valueOf(constraints);
		int k = s.indexOf("Fill*");
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = k < 0 ? 1 : Double.parseDouble(s.substring(k + 5).trim());
		c.weighty = 1;
		super.addLayoutComponent(comp, c);
	}
}
