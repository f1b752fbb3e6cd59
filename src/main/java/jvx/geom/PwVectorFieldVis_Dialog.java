/*
 * Dialog that stacks the panels of a PwLIC and a PwIntegralLines above the bottom buttons and
 * sizes itself to fit them. Closing it closes both objects.
 */
package jvx.geom;

import java.awt.BorderLayout;

import jv.object.PsConfig;
import jv.object.PsDialog;

/** Panels of the LIC workshop and the integral lines; closing releases both. */
public class PwVectorFieldVis_Dialog extends PsDialog {
	protected PwLIC				m_pwLIC;
	protected PwIntegralLines	m_pwLines;

	public PwVectorFieldVis_Dialog(PwLIC lic, PwIntegralLines lines) {
		super(PsConfig.getFrame(), PsConfig.getMessage("MTHD_VECTOR_FIELD_VIS"), false);
		m_pwLIC = lic;
		m_pwLines = lines;
		add(lic.getInfoPanel(), BorderLayout.NORTH);
		add(lines.getInfoPanel(), BorderLayout.CENTER);
		add(getBottomButtons(16), BorderLayout.SOUTH);
		// The size comes from the panels instead of being fixed.
		pack();
	}

	/** Also closes both. */
	public void dispose() {
		m_pwLIC.close();
		m_pwLines.close();
		super.dispose();
	}
}
