// Stand-in for jv.project.PvPickListenerIf of the viewer library, which cannot be had.
package jv.project;

/** Told of clicks in a display: the nearest vertex and the element under the cursor. */
public interface PvPickListenerIf {
	void pickVertex(PgGeometry geom, int index);
	void pickElement(PgGeometry geom, int index);
}
