/*
 * Holds a model's description: title and name, up to 5 references and 9 files as parallel string
 * arrays, and author and geometry info. getXml flattens everything into keys such as
 * "reference1.author" or "file0.create". setXml clears with init and reads the same keys back, so
 * the two methods round-trip. refs and files list the arrays in the order of the REF and FILE
 * keys, which pairs each key with its array by index.
 */
package jvx.rsrc;

import java.util.Arrays;

import jv.object.PsObject;
import jv.object.PsViewerIf;
import jv.rsrc.PsAuthorInfo;
import jv.rsrc.PsGeometryInfo;
import jv.rsrc.PsXmlSrc;

/** Information on a model, kept as XML and edited in the dialog PsModelInfo_IP. */
public class PsModelInfo extends PsObject {
	/** Inside the viewer, which then writes the files ticked Create. */
	public static boolean m_bInsideJavaView;
	public String m_title, m_modelName, m_fileComment;
	/**
	 * Slots in use, filled from index 0; get never counts more than the arrays hold, 5 and 9.
	 */
	public int m_numRefs, m_numFiles;
	public String[] m_refType = new String[5], m_refAuthor = new String[5], m_refTitle = new String[5],
		m_refBooktitle = new String[5], m_refEditor = new String[5], m_refJournal = new String[5],
		m_refPages = new String[5], m_refYear = new String[5], m_refVolume = new String[5],
		m_refPublisher = new String[5], m_refNote = new String[5], m_refLink = new String[5],
		m_refNumber = new String[5];
	/**
	 * Create flag for each file slot.
	 */
	public boolean[] m_autoGen = new boolean[9];
	public String[] m_usage = new String[9], m_fileName = new String[9], m_fileFormat = new String[9],
		m_fileSize = new String[9], m_imageWidth = new String[9], m_imageHeight = new String[9];
	protected PsAuthorInfo m_authorInfo = new PsAuthorInfo();
	protected PsGeometryInfo m_geometryInfo = new PsGeometryInfo();
	/**
	 * Set from the XML source by setXml; init leaves it unchanged.
	 */
	protected String m_rsrcFile;
	/** Keys of refs() and files(). */
	private static final String[] REF = {"type", "author", "title", "booktitle", "editor", "journal", "pages",
		"year", "volume", "publisher", "note", "link", "number"},
		FILE = {"usage", "name", "format", "size", "width", "height"};

	public PsModelInfo() { init(); }

	/**
	 * Returns a new outer array on each call, but its rows are the field arrays themselves, so
	 * writes through it change the fields.
	 */
	private String[][] refs() {
		return new String[][] {m_refType, m_refAuthor, m_refTitle, m_refBooktitle, m_refEditor, m_refJournal,
			m_refPages, m_refYear, m_refVolume, m_refPublisher, m_refNote, m_refLink, m_refNumber};
	}
	private String[][] files() {
		return new String[][] {m_usage, m_fileName, m_fileFormat, m_fileSize, m_imageWidth, m_imageHeight};
	}

	public PsObject getAuthorInfo() { return m_authorInfo; }
	public PsObject getGeometryInfo() { return m_geometryInfo; }
	public String getRsrcFile() { return m_rsrcFile; }

	/** Empties all entries. */
	public void init() {
		m_title = m_modelName = m_fileComment = "";
		m_numRefs = m_numFiles = 0;
		for (String[] a : refs())
			Arrays.fill(a, "");
		for (String[] a : files())
			Arrays.fill(a, "");
		Arrays.fill(m_autoGen, false);
		m_authorInfo.init();
		m_geometryInfo.init();
	}

	/** Also updates the author and geometry info for their panels. */
	public boolean update(Object event) {
		// Each info is passed as its own event.
		m_authorInfo.update(m_authorInfo);
		m_geometryInfo.update(m_geometryInfo);
		return super.update(event);
	}

	/** All entries as XML. */
	public PsXmlSrc getXml() {
		PsXmlSrc src = new PsXmlSrc(null);
		src.put("title", m_title);
		src.put("name", m_modelName);
		// Keys are the info's name, a dot and its key; PsGeometryInfo fits this loop because it is
		// a subclass of PsAuthorInfo.
		for (PsAuthorInfo info : new PsAuthorInfo[] {m_authorInfo, m_geometryInfo})
			for (int k = 0; k < info.m_key.length; k++)
				src.put(info.getName() + "." + info.m_key[k], info.m_value[k]);
		// Two references write reference0.type through reference1.number, 26 entries in all.
		put(src, "reference", m_numRefs, REF, refs());
		put(src, "file", m_numFiles, FILE, files());
		// Only the file slots in use get a create flag.
		for (int i = 0; i < m_numFiles; i++)
			src.put("file" + i + ".create", String.valueOf(m_autoGen[i]));
		src.put("comment", m_fileComment);
		return src;
	}
	private static void put(PsXmlSrc src, String tag, int num, String[] key, String[][] value) {
		for (int i = 0; i < num; i++)
			for (int k = 0; k < key.length; k++)
				src.put(tag + i + "." + key[k], value[k][i]);
	}

	/** Takes all entries from XML as getXml writes it. */
	public void setXml(PsXmlSrc src) {
		// Clears first, so absent keys and slots beyond the count stay empty.
		init();
		m_rsrcFile = src.m_file;
		m_title = src.getOrDefault("title", "");
		m_modelName = src.getOrDefault("name", "");
		for (PsAuthorInfo info : new PsAuthorInfo[] {m_authorInfo, m_geometryInfo})
			for (int k = 0; k < info.m_key.length; k++)
				info.m_value[k] = src.getOrDefault(info.getName() + "." + info.m_key[k], "");
		m_numRefs = get(src, "reference", REF, refs());
		m_numFiles = get(src, "file", FILE, files());
		// Any value but "true", ignoring case, gives false.
		for (int i = 0; i < m_numFiles; i++)
			m_autoGen[i] = Boolean.parseBoolean(src.get("file" + i + ".create"));
		m_fileComment = src.getOrDefault("comment", "");
	}
	/** Reads the slots present, returns their number. */
	private static int get(PsXmlSrc src, String tag, String[] key, String[][] value) {
		int num = 0;
		// Counting stops at the first slot without its first key; keys reference0.type and
		// reference2.type alone give 1, and slot 2 is not read.
		for (; num < value[0].length && src.containsKey(tag + num + "." + key[0]); num++)
			for (int k = 0; k < key.length; k++)
				value[k][num] = src.getOrDefault(tag + num + "." + key[k], "");
		return num;
	}

	/** Opens the dialog on this model inside the viewer. */
	public PsModelInfo_IP showDialog(PsViewerIf viewer) {
		PsModelInfo_IP dlg = new PsModelInfo_IP(false);
		dlg.init();
		dlg.setParent(this);
		dlg.setViewer(viewer);
		// Runs before showing, so the author and geometry panels show current values.
		update(this);
		dlg.setSize(760, 720);
		dlg.setVisible(true);
		return dlg;
	}
}
