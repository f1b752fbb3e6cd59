/*
 * Extends the point-set method menu with two modeling entries for a polygon: refining its
 * resolution and wrapping it in a tube. init stores the parent polygon that applyMethod later acts
 * on. Names the superclass does not handle are matched against this class's label table.
 */
package jvx.geom;

import java.util.Enumeration;

import jv.geom.PgPolygon;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsObject;
import jv.objectGui.PsMethodMenu;
import jv.viewer.PvDisplay;

public class PgPolygon_Menu extends PgPointSet_Menu {

	//	Member
	protected PgPolygon m_polygon;

	/**
	 * Constants index m_polygonMethod and must follow its order.
	 */
	public static final int	MTHD_RESOLUTION=0,
							MTHD_GET_TUBE=1;
	

	public	static final String[] 
		m_polygonMethod = {		//	definition and order of menu entries
			PsConfig.getMessage("MTHD_RESOLUTION"),
			PsConfig.getMessage("MTHD_GET_TUBE"),
	};

	/**
	 *	Apply method with given method name.
	 */
	public boolean applyMethod(String methodName)	 {
		if (super.applyMethod(methodName))
			return true;
		// A -1 index means the name is not in this table, so the call reports it as unhandled.
		switch (PsMethodMenu.getIndexOfMethod(m_polygonMethod, methodName)) {
			case -1:
				return false;

			case MTHD_RESOLUTION:
				PwRefinePolygon.getDialog(m_polygon);
				break;
				
			case MTHD_GET_TUBE:
				// The tube takes the polygon's vertex dimension and is added to every display
				// currently showing the polygon; with no displays it is created but not shown.
				PgTube tube = new PgTube(m_polygon.getDimOfVertices());
				tube.setPolygon(m_polygon);
				Enumeration e = m_polygon.getDisplays();
				while (e.hasMoreElements())
					((PvDisplay)e.nextElement()).addGeometry(tube);
				break;

			default: 
				PsDebug.warning("xmethod string = "+methodName+
								" does not match a constant");
				return false;
		}
		return true;
	}

	/**
	 *	Initialize menu items.
	 */
	public void init(PsObject parent) {
		super.init(parent);
		m_polygon = (PgPolygon)parent;
		
		String menuMthd;

		menuMthd = PsConfig.getMessage("Modeling");
		// Items go into the menu named by the Modeling message without an addMenu call here.
		addMenuItem(menuMthd, m_polygonMethod[MTHD_RESOLUTION]);
		addMenuItem(menuMthd, m_polygonMethod[MTHD_GET_TUBE]);
	}
}
