// Stand-in for jv.project.PgGeometry of the viewer library, which cannot be had.
package jv.project;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import jv.object.PsObject;

/** Geometry with vertices of a dimension, shown in displays that repaint on update. */
public abstract class PgGeometry extends PsObject {
	private final Vector<Component> m_displays = new Vector<>();

	public abstract int getDimOfVertices();
	/** The displays showing this geometry. */
	public Enumeration getDisplays() { return m_displays.elements(); }
	public void addDisplay(Component display) { m_displays.add(display); }
	public void removeDisplay(Component display) { m_displays.remove(display); }

	public boolean update(Object event) {
		super.update(event);
		for (Component d : m_displays)
			d.repaint();
		return true;
	}
}
