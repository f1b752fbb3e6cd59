// Stand-in for jv.objectGui.PsMethodMenu of the viewer library, which cannot be had.
package jv.objectGui;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import jv.object.PsObject;

/** The "Method" menu of an object; choosing an item calls applyMethod with its label. */
public class PsMethodMenu extends Menu implements ActionListener {
	private final Hashtable<String, Menu> m_menus = new Hashtable<>();
	private PsObject m_object;

	public PsMethodMenu() {
		super("Method");
	}
	public void init(PsObject parent) { m_object = parent; }
	public boolean applyMethod(String methodName) { return false; }

	/** Position of the method in the list, -1 if absent. */
	public static int getIndexOfMethod(String[] methods, String methodName) {
		for (int i = 0; i < methods.length; i++)
			if (methods[i].equals(methodName))
				return i;
		return -1;
	}

	public void addMenu(String name) { addMenu(null, name); }
	/** Adds a submenu to the named menu, or to this menu if parent is null. */
	public void addMenu(String parent, String name) {
		Menu menu = new Menu(name);
		(parent == null ? this : m_menus.get(parent)).add(menu);
		m_menus.put(name, menu);
	}
	/** Adds an item to the named menu, which is made if missing. */
	public void addMenuItem(String menu, String item) {
		if (!m_menus.containsKey(menu))
			addMenu(menu);
		MenuItem mi = new MenuItem(item);
		mi.addActionListener(this);
		m_menus.get(menu).add(mi);
	}

	/** Applies the chosen method and updates the object, as the viewer does. */
	public void actionPerformed(ActionEvent event) {
		if (applyMethod(event.getActionCommand()) && m_object != null)
			m_object.update(m_object);
	}
}
