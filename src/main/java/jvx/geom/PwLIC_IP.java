/*
 * Builds the control panel for the LIC workshop: a fast-mode checkbox, the compute button and a
 * time label. setParent casts its parent to PwLIC and fills m_pLIC with these controls plus the
 * info panels of the workshop's parameters, so the panel is usable only after it. The button both
 * starts and stops the computation, the checkbox forwards its state to setFast, and the workshop
 * writes progress into the button label and the final duration through setTime.
 */
package jvx.geom;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/**
 * PwLIC_IP is the information panel for PwLIC.
 * 
 * 
 * @see		PwLIC
 */

public class PwLIC_IP extends PsPanel implements ActionListener, ItemListener {
	
/////////////////////////////////////////////////////////////////////////
//						Parameters 
/////////////////////////////////////////////////////////////////////////

	/**
	 * Parent workshop.
	 */
	protected PwLIC				m_PwLIC;

	/**
	 * Panel holding the LIC controls
	 */
	protected PsPanel			m_pLIC;

	/**
	 * Apply button
	 */
	protected Button			m_bMakeLIC;

	/**
	 * order of Runge Kutta
	 */
	protected Checkbox			m_fast;

	/**
	 * Label for information on time
	 */
	protected Label				m_time;

/////////////////////////////////////////////////////////////////////////
//						Constructors
/////////////////////////////////////////////////////////////////////////

	public PwLIC_IP() {

		// Controls are only created here; they are placed into m_pLIC once setParent supplies the
		// workshop.
		addTitle("Line Integral Convolution");
		m_time		= new Label("LIC time: --");

		m_pLIC 			= new PsPanel();

		m_fast 			= new Checkbox("fast (euler) mode", false);
		m_fast.addItemListener(this);

		// Apply Button
		m_bMakeLIC = new Button("Compute LIC Image");
		m_bMakeLIC.addActionListener(this);

		add(m_pLIC);
		// Runs init only for this exact class; subclasses must call it themselves.
		if(getClass() == PwLIC_IP.class)
			init();
	}

	public void itemStateChanged(ItemEvent ev) {
		// Events arriving before setParent are ignored.
		if (m_PwLIC==null) return;
		if (ev.getSource()==this.m_fast) {
			m_PwLIC.setFast(ev.getStateChange() == ItemEvent.SELECTED);
		}
    }

    /**
     * Set the parent of information panel.
     */
    public void setParent(PsUpdateIf parent) {
        super.setParent(parent);
        // The parent must be a PwLIC; the add order below fixes the controls' layout order.
        m_PwLIC = (PwLIC)parent;

        m_pLIC.add(m_fast);
        // Each parameter contributes its own info panel, skipped when that parameter is null.
        if (m_PwLIC.m_vfIndex!=null)
        	m_pLIC.add(m_PwLIC.m_vfIndex.getInfoPanel());
        if (m_PwLIC.m_conv!=null)
	        m_pLIC.add(m_PwLIC.m_conv.getInfoPanel());
        if (m_PwLIC.m_minConv!=null)
	        m_pLIC.add(m_PwLIC.m_minConv.getInfoPanel());
        if (m_PwLIC.m_coarseness!=null)
	        m_pLIC.add(m_PwLIC.m_coarseness.getInfoPanel());
        if (m_PwLIC.m_LICSize!=null)
	        m_pLIC.add(m_PwLIC.m_LICSize.getInfoPanel());
        m_pLIC.add(m_bMakeLIC);
        m_pLIC.add(m_time);
    }
	
//////////////////////////////////////////////////////////////////////////
//							Methods
//////////////////////////////////////////////////////////////////////////

    public void setTime(long time) {
    	// Receives the elapsed milliseconds measured by PwLIC.run.
    	m_time.setText("LIC time: "+time+" ms");
    }
    
	// react to notification of update
    public boolean update(Object event) {
    	return super.update(event);
    }
  
	/**
	 * Evaluates to which pushbutton action belongs.
	 * Starts or stops the LIC computation.
	 */
    public void actionPerformed(ActionEvent ev) {
		if (m_PwLIC==null) return;
        // Apply.
        if(ev.getSource() == m_bMakeLIC) {
        	// One button toggles: pressing it during a run stops the thread and restores its
        	// label, otherwise a new run starts.
        	if (m_PwLIC.isComputingLIC()) 
        		m_PwLIC.stopLIC();
        	else 
        		m_PwLIC.startLIC();
        }
    }

    /**
     * Initialize for usage.
     */
    public void init() {
        super.init();
    }

}
