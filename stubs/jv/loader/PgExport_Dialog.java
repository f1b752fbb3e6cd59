// Stand-in for jv.loader.PgExport_Dialog of the viewer library, which cannot be had.
package jv.loader;

import java.awt.Dialog;
import java.awt.Frame;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PgExport_Dialog extends Dialog {
	public PgExport_Dialog(Frame frame, String title, boolean modal) { super(frame, title, modal); }
	public void setFilename(String name) {}
	public void setFilenameExtension(String ext) {}
	public void setText(String text) {}
	public int getUserAction() { return 0; }
	public String getDirectory() { return null; }
	public String getFilename() { return null; }
}
