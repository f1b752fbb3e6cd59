// Stand-in for jv.loader.PgFileDialog of the viewer library, which cannot be had.
package jv.loader;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/** File dialog listing the files of an extension. */
public class PgFileDialog extends FileDialog {
	public PgFileDialog(Frame frame, String title, int mode) { super(frame, title, mode); }
	public void setExtension(String ext) { setFilenameFilter((dir, name) -> name.endsWith("." + ext)); }
	public String getFullFileName() { return new File(getDirectory(), getFile()).getPath(); }
}
