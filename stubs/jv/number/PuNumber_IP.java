// Stand-in for the info panel of jv.number.PuDouble and PuInteger of the viewer library.
package jv.number;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/** Label, value field and scrollbar of a number; a change updates the number. */
public class PuNumber_IP extends PsPanel implements ActionListener, AdjustmentListener {
	private static final int STEPS = 1000;
	private PuNumber m_number;
	private final Label m_label = new Label();
	private final TextField m_text = new TextField(8);
	private final Scrollbar m_bar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, STEPS + 10);

	public PuNumber_IP() {
		Panel p = new Panel(new BorderLayout());
		p.add(m_label, BorderLayout.WEST);
		p.add(m_text, BorderLayout.EAST);
		add(p);
		add(m_bar);
		m_text.addActionListener(this);
		m_bar.addAdjustmentListener(this);
	}
	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		m_number = (PuNumber)parent;
		m_label.setText(m_number.getName());
		update(m_number);
	}
	public boolean update(Object event) {
		double range = m_number.m_max - m_number.m_min;
		m_text.setText(m_number instanceof PuInteger ? String.valueOf((int)m_number.m_value) : String.valueOf(m_number.m_value));
		m_bar.setValue(range > 0 ? (int)Math.round(STEPS * (m_number.m_value - m_number.m_min) / range) : 0);
		return true;
	}
	public void actionPerformed(ActionEvent e) {
		try {
			set(Double.parseDouble(m_text.getText().trim()));
		} catch (NumberFormatException ex) {
			update(m_number);
		}
	}
	public void adjustmentValueChanged(AdjustmentEvent e) {
		set(m_number.m_min + (m_number.m_max - m_number.m_min) * m_bar.getValue() / STEPS);
	}
	private void set(double value) {
		m_number.setNumber(value);
		m_number.update(m_number);
	}
}
