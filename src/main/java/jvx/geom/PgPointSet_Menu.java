package jvx.geom;

import jv.objectGui.PsMethodMenu;

/**
 * Method menu for point sets, the common superclass of the element set and polygon menus.
 */
public class PgPointSet_Menu extends PsMethodMenu {
}
