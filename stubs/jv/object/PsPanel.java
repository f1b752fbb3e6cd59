// Stand-in for jv.object.PsPanel of the viewer library, which cannot be had.
package jv.object;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/** Panel stacking its components vertically, with a parent that it reports to. */
public class PsPanel extends Panel implements PsUpdateIf {
	protected PsUpdateIf m_parent;
	private int m_inset = 2;

	public PsPanel() {
		setLayout(new PsStackLayout(2));
	}
	public void init() {}
	public void setParent(PsUpdateIf parent) { m_parent = parent; }
	public boolean update(Object event) { return true; }
	public void setInsetSize(int size) { m_inset = size; }
	public Insets getInsets() { return new Insets(m_inset, m_inset, m_inset, m_inset); }

	public void addTitle(String title) {
		Label l = new Label(title);
		l.setFont(PsConfig.getFont(3));
		add(l);
	}
	/** Adds a horizontal line of the given thickness. */
	public void addLine(final int width) {
		add(new Canvas() {
			public Dimension getPreferredSize() { return new Dimension(10, width + 4); }
			public void paint(Graphics g) { g.fillRect(0, 2, getWidth(), width); }
		});
	}
}
