// Stand-in for jv.rsrc.PsAuthorInfo of the viewer library, which cannot be had.
package jv.rsrc;

import java.util.Arrays;

import jv.object.PsObject;

/** Named text fields on the author of a model. */
public class PsAuthorInfo extends PsObject {
	/** Field names and values. */
	public final String[] m_key, m_value;

	public PsAuthorInfo() { this("Author", "Name", "Affiliation", "Email", "Homepage"); }
	protected PsAuthorInfo(String title, String... key) {
		setName(title);
		m_key = key;
		m_value = new String[key.length];
		init();
	}
	/** Empties the fields. */
	public void init() { Arrays.fill(m_value, ""); }
}
