// Stand-in for jv.loader.PsXmlLoader of the viewer library, which cannot be had.
package jv.loader;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jv.rsrc.PsXmlSrc;

/** Reads XML files with the JDK's parser. */
public class PsXmlLoader {
	/** Text of each element below the root by name, null if unreadable. */
	public static PsXmlSrc read(String fileName) {
		PsXmlSrc src = new PsXmlSrc(fileName);
		try {
			Node n = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
				.getDocumentElement().getFirstChild();
			for (; n != null; n = n.getNextSibling())
				if (n instanceof Element)
					src.put(n.getNodeName(), n.getTextContent());
		} catch (Exception e) {
			return null;
		}
		return src;
	}
}
