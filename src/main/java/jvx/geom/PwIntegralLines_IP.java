/*
 * Panel showing the field index, line count and length of a PwIntegralLines, with a button that
 * runs compute.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/** Information panel of PwIntegralLines. */
public class PwIntegralLines_IP extends PsPanel implements ActionListener {
	protected PwIntegralLines	m_pwLines;
	protected Button			m_bCompute;

	public PwIntegralLines_IP() {
		addTitle("Integral Lines");
		m_bCompute = new Button("Compute Integral Lines");
		m_bCompute.addActionListener(this);
	}

	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		// The parent must be a PwIntegralLines, and the panel stays empty until it is set.
		m_pwLines = (PwIntegralLines)parent;
		add(m_pwLines.m_vfIndex.getInfoPanel());
		add(m_pwLines.m_num.getInfoPanel());
		add(m_pwLines.m_length.getInfoPanel());
		add(m_bCompute);
	}

	public void actionPerformed(ActionEvent ev) {
		// Nothing is traced while no field is selected.
		m_pwLines.compute();
	}
}
