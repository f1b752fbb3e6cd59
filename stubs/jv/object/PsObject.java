// Stand-in for jv.object.PsObject of the viewer library, which cannot be had.
package jv.object;

import java.util.Hashtable;
import java.util.Vector;

/** Named object with a parent, tags, update listeners, inspectors and an info panel. */
public class PsObject implements PsUpdateIf {
	protected PsPanel m_infoPanel;
	private String m_name;
	private PsUpdateIf m_parent;
	private long m_tags;
	private final Vector<PsUpdateIf> m_listeners = new Vector<>();
	private final Hashtable<String, PsPanel> m_inspectors = new Hashtable<>();

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public void setParent(PsUpdateIf parent) { m_parent = parent; }
	public void init() {}

	public void setTag(int tag) { m_tags |= 1L << tag; }
	public void clearTag(int tag) { m_tags &= ~(1L << tag); }
	public boolean hasTag(int tag) { return (m_tags & 1L << tag) != 0; }

	public void addUpdateListener(PsUpdateIf listener) {
		if (!m_listeners.contains(listener))
			m_listeners.add(listener);
	}
	public void removeUpdateListener(PsUpdateIf listener) { m_listeners.remove(listener); }

	public void addInspector(String name, PsPanel panel) {
		m_inspectors.put(name, panel);
		panel.setName(name);
		panel.setParent(this);
	}
	public boolean hasInspector(String name) { return m_inspectors.containsKey(name); }
	public PsPanel getInspector(String name) { return m_inspectors.get(name); }
	public void removeInspector(String name) { m_inspectors.remove(name); }

	/** Creates once the panel named after this class (or a superclass) with suffix _IP. */
	public PsPanel getInfoPanel() {
		for (Class<?> c = getClass(); m_infoPanel == null && c != null; c = c.getSuperclass()) {
			try {
				PsPanel panel = (PsPanel)Class.forName(c.getName() + "_IP").getDeclaredConstructor().newInstance();
				panel.setParent(this);
				m_infoPanel = panel;
			} catch (ReflectiveOperationException | ClassCastException e) {
				// no panel of this name, try the superclass
			}
		}
		return m_infoPanel;
	}

	/** Tells the info panel, each update listener and the parent. */
	public boolean update(Object event) {
		if (m_infoPanel != null)
			m_infoPanel.update(this);
		for (PsUpdateIf l : new Vector<>(m_listeners))
			l.update(this);
		if (m_parent != null)
			m_parent.update(this);
		return true;
	}
}
