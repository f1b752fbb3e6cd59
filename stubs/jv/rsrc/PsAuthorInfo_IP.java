// Stand-in for jv.rsrc.PsAuthorInfo_IP of the viewer library, which cannot be had.
package jv.rsrc;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/** A text field for each field of a PsAuthorInfo; accept() copies them into it. */
public class PsAuthorInfo_IP extends PsPanel {
	private PsAuthorInfo m_info;
	private TextField[] m_text;

	/** Makes the fields and follows the info's updates. */
	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		m_info = (PsAuthorInfo)parent;
		m_info.addUpdateListener(this);
		addTitle(m_info.getName());
		Panel p = new Panel(new GridLayout(0, 2));
		m_text = new TextField[m_info.m_key.length];
		for (int i = 0; i < m_text.length; i++) {
			p.add(new Label(m_info.m_key[i]));
			p.add(m_text[i] = new TextField());
		}
		add(p);
		update(m_info);
	}
	public boolean update(Object event) {
		for (int i = 0; i < m_text.length; i++)
			m_text[i].setText(m_info.m_value[i]);
		return true;
	}
	public void accept() {
		for (int i = 0; i < m_text.length; i++)
			m_info.m_value[i] = m_text[i].getText();
	}
}
