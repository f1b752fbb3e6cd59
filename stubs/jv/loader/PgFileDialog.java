// Stand-in for jv.loader.PgFileDialog of the viewer library, which cannot be had.
package jv.loader;

import java.awt.FileDialog;
import java.awt.Frame;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PgFileDialog extends FileDialog {
	public PgFileDialog(Frame frame, String title, int mode) { super(frame, title, mode); }
	public void setExtension(String ext) {}
	public String getFullFileName() { return null; }
}
