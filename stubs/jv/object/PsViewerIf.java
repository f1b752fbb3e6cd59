// Stand-in for jv.object.PsViewerIf of the viewer library, which cannot be had.
package jv.object;

/** Viewer that exports its geometry in a file format given by number. */
public interface PsViewerIf {
	boolean export(int format, String fileName);
	boolean export(int format, String fileName, int width, int height);
}
