/*
 * Dialog with the start and end vertex fields of a PwGeodesic and a label showing the path length.
 * Closing it takes the path off the display.
 */
package jvx.geom;

import java.awt.Label;

import jv.object.PsConfig;
import jv.object.PsDialog;
import jv.object.PsStackLayout;

/** Start and end vertex of a PwGeodesic and the length of the path between them. */
public class PwGeodesic_Dialog extends PsDialog {
	protected PwGeodesic m_geodesic;
	protected Label m_lLength = new Label();

	public PwGeodesic_Dialog(PwGeodesic geodesic) {
		super(PsConfig.getFrame(), "Shortest Geodesic", false);
		m_geodesic = geodesic;
		setParent(geodesic);
		setLayout(new PsStackLayout(2));
		add(geodesic.m_start.getInfoPanel());
		add(geodesic.m_end.getInfoPanel());
		add(m_lLength);
		add(getBottomButtons(16));
		setSize(300, 200);
		// Fills in the label straight away with the length already computed.
		update(geodesic);
	}

	/** Shows the length of the path. */
	public boolean update(Object event) {
		// Four decimals; an unreachable start prints as Infinity.
		m_lLength.setText(String.format("Length: %.4f", m_geodesic.m_length));
		return true;
	}
	/** Also takes the path from the display. */
	public void dispose() {
		// close uses the display given to setDisplay, so setDisplay must have been called before
		// the dialog is disposed.
		m_geodesic.close();
		super.dispose();
	}
}
