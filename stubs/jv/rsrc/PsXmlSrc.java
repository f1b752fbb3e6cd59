// Stand-in for jv.rsrc.PsXmlSrc of the viewer library, which cannot be had.
package jv.rsrc;

import java.util.LinkedHashMap;

/** Texts by key, in order, and the file they were read from. */
public class PsXmlSrc extends LinkedHashMap<String, String> {
	public final String m_file;

	public PsXmlSrc(String file) { m_file = file; }

	/** XML with an element, named by its key, for each text. */
	public static String write(PsXmlSrc src) {
		StringBuilder s = new StringBuilder("<model>\n");
		src.forEach((k, v) -> s.append("  <" + k + ">" + v.replace("&", "&amp;").replace("<", "&lt;")
			.replace(">", "&gt;") + "</" + k + ">\n"));
		return s + "</model>\n";
	}
}
