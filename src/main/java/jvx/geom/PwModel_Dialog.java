package jvx.geom;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsDialog;

public class PwModel_Dialog extends PsDialog {
	
/////////////////////////////////////////////////////////////////////////
//						Parameters 
/////////////////////////////////////////////////////////////////////////

	/**
	 * Information Panel of modelling workshop
	 */
	protected PwModel_IP			m_infoPanel;

	/** 
	 * ElementSet specified in constructor.
	 */
	protected PgElementSet		m_elementSet;
	
	/**
	 * Modeling workshop associated with m_elementSet
	 */
	protected PwModel							m_pwModel;


////////////////////////////////////////
//	constructors
////////////////////////////////////////

	/** 
	 * Constructor with explicit PgElementSet.
	 */
	public PwModel_Dialog(PgElementSet elementSet) {
		// The dialog is non-modal, so other windows stay usable.
		super(PsConfig.getFrame(), PsConfig.getMessage("Modeling"), false);
		setSize(350, 300);
		m_elementSet = elementSet;

		m_infoPanel	= new PwModel_IP();
		m_pwModel		= new PwModel(m_elementSet);
		
		m_pwModel.setParent(this);
		// Replaces the panel created above with the workshop's own info panel, which is the one
		// that gets shown.
		m_infoPanel = (PwModel_IP)m_pwModel.getInfoPanel();
		m_infoPanel.setVisible(true);
		add(m_infoPanel);
		
		init();
	}

///////////////////////////////////////////
//			Methods
///////////////////////////////////////////

	/**
	 * Use events from the modeling workshop
	 * and check for Cancel button.
	 */
	public boolean update(Object event) {
		// Are events from associated modeling workshop ?
		if(event == m_pwModel)	{
			// Forwards the workshop's change to the element set so its displays refresh.
			m_pwModel.m_elementSet.update(m_pwModel.m_elementSet);
			// Check for Cancel button.
			if(m_infoPanel.m_bDispose) {
				// Cancel removes the workshop's inspector from the element set, found by name,
				// before the dialog closes.
				m_pwModel.m_elementSet.removeInspector(m_pwModel.getInfoPanel().getName());
				dispose();
				return true;
			}
			return super.update(this);
		}
		return super.update(event);
	}

}
