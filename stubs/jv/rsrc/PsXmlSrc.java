// Stand-in for jv.rsrc.PsXmlSrc of the viewer library, which cannot be had.
package jv.rsrc;

// TODO Model information: PsModelInfo and the dialog's stand-ins
public class PsXmlSrc {
	public static String write(PsXmlSrc src) { return null; }
}
