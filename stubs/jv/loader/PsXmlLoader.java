// Stand-in for jv.loader.PsXmlLoader of the viewer library, which cannot be had.
package jv.loader;

import jv.rsrc.PsXmlSrc;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PsXmlLoader {
	public static PsXmlSrc read(String fileName) { return null; }
}
