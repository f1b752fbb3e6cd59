/*
 * Computes a Line Integral Convolution image for a triangulated element set and puts it on the
 * geometry as its element texture. setGeometry registers the workshop as listener and fits the
 * vector-field index bounds to the geometry, and update keeps the minimum convolution width at or
 * below the width. startLIC runs run on a fresh thread, replacing any running one. run reads the
 * parameters, builds a Runge–Kutta integrator and a PnLIC, convolves element by element while
 * writing progress to the info panel's button, then sets the texture and reports elapsed
 * milliseconds. The constructor must be followed by init, which sets parameter bounds and
 * defaults.
 */
package jvx.geom;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Date;

import jv.geom.PgElementSet;
import jv.geom.PgTexture;
import jv.geom.PgVectorField;
import jv.number.PuDouble;
import jv.number.PuInteger;
import jv.object.PsConfig;
import jv.object.PsObject;

import jvx.numeric.PnElementRK;
import jvx.numeric.PnGeodesicRK;
import jvx.numeric.PnLIC;
import jvx.numeric.PnVertexRK;

/**
 * PwLIC provides a Line Integral Convolution workshop 
 * for the computation of LIC images from an element set.
 *
 * PwLIC.java
 *
 *
 * @see		PwLIC_IP
 */

public class PwLIC extends PsObject implements Runnable{
	
/////////////////////////////////////////////////////////////////////////
//						Local parameters
/////////////////////////////////////////////////////////////////////////
	
	protected static final int					m_dimOfDomain = 2; 

	/**
	 * Geometry carrying the input vector fields.
	 */
	protected PgElementSet						m_geom = null;

	/**
	 * Thread running the LIC computation.
	 */
	protected Thread							m_LIC;


	
/////////////////////////////////////////////////////////////////////////
//						Parameters 
/////////////////////////////////////////////////////////////////////////

	/**
	 * Size of LIC picture.
	 */
	protected PuInteger							m_LICSize;

	/**
	 * One-based index of the selected vector field, 0 if none.
	 */
	protected PuInteger							m_vfIndex;

	/**
	 * Convolution width.
	 */
	protected PuInteger							m_conv;

	/**
	 * Minimal convolution width.
	 */
	protected PuInteger							m_minConv;

	/**
	 * Coarseness of the noise texture.
	 */
	protected PuDouble							m_coarseness;

	/**
	 * order of Runge Kutta
	 */
	protected boolean							m_fast = false;

/////////////////////////////////////////////////////////////////////////
//						Constructors
/////////////////////////////////////////////////////////////////////////
		
	/**
	 * Standard Constructor 
	 */
	public PwLIC() {
		setName("LIC Workshop");

		// Only the two convolution widths get this workshop as parent, which is how update can
		// receive them as events; the other parameters get null.
		m_LICSize			= new PuInteger	("LIC size",null);
		m_conv				= new PuInteger	("Convolution Width",this);
		m_minConv			= new PuInteger	("Min. Convolution Width",this);
		m_coarseness		= new PuDouble	("Noise Coarseness",null);
		m_vfIndex			= new PuInteger	("Selected vf",null);
		// Runs init only for this exact class, so a subclass has to call init itself once its own
		// fields exist.
		if(getClass() == PwLIC.class)
			init();
	}

//////////////////////////////////////////////////////////////////////////
//							Methods
//////////////////////////////////////////////////////////////////////////

	/**
	 * 				order of Runge Kutta
	 */
	public void setFast(boolean state) {
		m_fast = state;
	}

	/**
	 * Holds the button label saved by run, restored when the computation ends or stopLIC is
	 * called.
	 */
	private String	m_origLabel = null;
	
	public boolean isComputingLIC() {
		if (m_LIC != null && m_LIC.isAlive()) {
			return true;
		}
		return false;
	}
	
	public void stopLIC() {		
		// With no thread started there is no label to restore, so nothing is done.
		if (m_LIC == null) return;
		m_LIC.stop();
		m_LIC = null;
		System.gc();
		PwLIC_IP ip = (PwLIC_IP)getInfoPanel();
		if (ip!=null) ip.m_bMakeLIC.setLabel(m_origLabel);
	}
	
	/**
	 * Gets called upon interactor change
	 */
	public boolean update(Object event) {
		if(event==null) { 
			super.update(null);
		} else {
			if (event==m_infoPanel) return true;
			// Keeps minConv ≤ conv: with conv 35, setting minConv to 40 clamps it to 35; a conv
			// change returns here without passing the event to super.update.
			if (event == m_minConv) {
				if (m_minConv.getValue()>m_conv.getValue())
					m_minConv.setValue(m_conv.getValue());
			} else if (event == m_conv) {
				if (m_minConv.getValue()>m_conv.getValue())
					m_minConv.setValue(m_conv.getValue());
				return true;
			} else if(event == m_geom) {
				// With vector fields, the one-based index ranges 1..nvf; with none, bounds and
				// value become 0, which makes run return at once.
				int nvf = m_geom.getNumVectorFields();
				if (nvf>0) {
					m_vfIndex.setBounds(1,nvf,1,2);
					m_vfIndex.update(m_vfIndex);
				} else {
					m_vfIndex.setBounds(0,0,1,2);
					m_vfIndex.setValue(0);
					m_vfIndex.update(m_vfIndex);
				}
				return super.update(null);
			}
		}
		return super.update(event);
	}
	
	public void close() {
		if(m_geom!=null) m_geom.removeUpdateListener(this);
	}

	/**
	 * Set the input geometry.
	 */
	public void setGeometry(PgElementSet geom) {
		// Unregisters from the old geometry first so it no longer drives update.
		if (m_geom != null)
			m_geom.removeUpdateListener(this);
		m_geom = geom;
		if (m_geom != null) {
			PgElementSet.triangulate(m_geom);
			m_geom.addUpdateListener(this);
			update(m_geom);
		}
	}
	
	/**
	 * choose the vector field used for texturing.
	 */
	public void setVectorFieldIndex(int which) {
		// Stores the zero-based choice one-based: 0 becomes 1, and run subtracts 1 again.
		m_vfIndex.setValue(which+1);
	}

	/**
	 * Start computation.
	 */
	public void startLIC() {
		// Stops a running computation first, so at most one thread works on the geometry.
		if (isComputingLIC())
			stopLIC();
		m_LIC = new Thread(this);
		m_LIC.start();
	}
	
	/**
	 * LIC is run in thread.
	 */
	public void run() {
		PgElementSet domain = m_geom;
		// Returns before touching the button when index 0 means no field, or the geometry now has
		// fewer fields.
		if (m_vfIndex.getValue()<=0 || m_vfIndex.getValue()>domain.getNumVectorFields())
			return;
		PgVectorField vf = domain.getVectorField(m_vfIndex.getValue()-1);
		Date startDate 		= new Date();
		long startTime 		= startDate.getTime();		// start time of all computations
		PwLIC_IP ip = (PwLIC_IP)getInfoPanel();
		// The label is saved before the progress text replaces it.
		if (ip!=null) m_origLabel = ip.m_bMakeLIC.getLabel();
		if (ip!=null) ip.m_bMakeLIC.setLabel("LIC preparing...");

		if (ip!=null) ip.m_bMakeLIC.setLabel("LIC make barycentric...");
		PnGeodesicRK rk;
		// Element-based fields get an element integrator, all others a vertex integrator; both
		// share the PnGeodesicRK interface used below.
		if (vf.getBasedOn() == PgVectorField.ELEMENT_BASED) {
			rk = new PnElementRK(domain);
			((PnElementRK)rk).setVectorField(vf); 
		} else {
			rk = new PnVertexRK(domain);
			((PnVertexRK)rk).setVectorField(vf);
		}
		// The fast flag from the checkbox selects the first-order integration step.
		rk.setFirstOrder(m_fast);
		PgTexture tt = new PgTexture();
		Component comp = PsConfig.getFrame();
		int pixels = m_LICSize.getValue();

		// make new LIC of this vector field 
		if (ip!=null) ip.m_bMakeLIC.setLabel("LIC init...");
		PnLIC pnLIC = new PnLIC(domain, pixels, 0.0, rk);

		int[] texture = null;
		int texw = pnLIC.getTextureWidth();
		int texh = pnLIC.getTextureHeight();

		pnLIC.setConvolutionWidth(m_conv.getValue());
		pnLIC.setMinConvolutionWidth(m_minConv.getValue());
		pnLIC.setCoarseness(m_coarseness.getValue());

		int nelems = domain.getNumElements();
		
		// do all the work
		if (ip!=null) ip.m_bMakeLIC.setLabel("LIC 0%");
		// Elements are convolved from last to first, so i counts down toward 0 and progress is
		// derived from it.
		for (int i=nelems-1; i>=0; i--) {
			pnLIC.makeElement(i);
			// With 50 elements the step is 5, and i=45 shows 100−(45/5·10)=10% while i=0 shows
			// 100%; with fewer than 10 elements every step updates, e.g. 4 elements give 25% at
			// i=3.
			if (nelems>=10 && i%((int)((1.0*nelems)/10.0))==0 && ip!=null)
				ip.m_bMakeLIC.setLabel("LIC "+(100-(int)(i/(nelems/10.0)*10.0))+"%");
			else if (nelems<10 && ip!=null)
				ip.m_bMakeLIC.setLabel("LIC "+(int)((nelems-i)*100.0/(nelems))+"%");
		}

		// Builds a texw×texh image from the pixel array (offset 0, scan width texw) and shows it
		// as the element texture.
		synchronized (this) {
			texture = pnLIC.getPixArray(texture);
			Image image = comp.createImage(new MemoryImageSource(texw, texh, texture, 0, texw));
			tt.setImage(image);
			domain.setTexture(tt);
			domain.showElements(true);
			domain.showElementTexture(true);
			domain.update(null);
			image=null;
			tt=null;
			System.gc();
		}

		if (ip!=null) ip.m_bMakeLIC.setLabel(m_origLabel);

		// Message time needed.
		Date endDate 		= new Date();
		long endTime 		= endDate.getTime();
		// Elapsed time in milliseconds, measured from after vector-field selection to after the
		// texture is set.
		long timeNeeded = endTime - startTime;

		if (ip!=null) ip.setTime(timeNeeded);
	}

	/**
	 * Initialize for usage.
	 * This includes survey of existing parameters, 
	 * initialization of info panel,
	 * and triggering of  update.
	 */
	public void init() {
		super.init();
		// Size 10..500 default 120; widths 2..100 default 35 and 1..50 default 2; coarseness 0..1
		// default 0.
		m_LICSize.setDefBounds(10, 500, 5, 50);
		m_LICSize.setDefValue(120);
		m_LICSize.init();

		m_conv.setDefBounds(2, 100, 1, 5);
		m_conv.setDefValue(35);
		m_conv.init();

		m_minConv.setDefBounds(1, 50, 1, 5);
		m_minConv.setDefValue(2);
		m_minConv.init();

		m_coarseness.setDefBounds(0.0, 1.0, 0.05, 0.1);
		m_coarseness.setDefValue(0.0);
		m_coarseness.init();

		// Index stays 0..0 until a geometry with vector fields widens it through update.
		m_vfIndex.setDefBounds(0, 0, 1, 2);
		m_vfIndex.setDefValue(0);
		m_vfIndex.init();

		if (m_geom!=null)
			update(m_geom);
	}
}
