package jvx.rsrc;

import jv.object.PsObject;
import jv.object.PsViewerIf;
import jv.rsrc.PsXmlSrc;

// TODO Model information: PsModelInfo and the dialog's stand-ins (jobs M1, M2)
public class PsModelInfo extends PsObject {
	public static boolean m_bInsideJavaView;
	public String m_title, m_modelName, m_fileComment;
	public int m_numRefs, m_numFiles;
	public String[] m_refType = new String[5], m_refAuthor = new String[5], m_refTitle = new String[5],
		m_refBooktitle = new String[5], m_refEditor = new String[5], m_refJournal = new String[5],
		m_refPages = new String[5], m_refYear = new String[5], m_refVolume = new String[5],
		m_refPublisher = new String[5], m_refNote = new String[5], m_refLink = new String[5],
		m_refNumber = new String[5];
	public boolean[] m_autoGen = new boolean[9];
	public String[] m_usage = new String[9], m_fileName = new String[9], m_fileFormat = new String[9],
		m_fileSize = new String[9], m_imageWidth = new String[9], m_imageHeight = new String[9];
	public PsObject getAuthorInfo() { return null; }
	public PsObject getGeometryInfo() { return null; }
	public String getRsrcFile() { return null; }
	public PsXmlSrc getXml() { return null; }
	public void setXml(PsXmlSrc src) {}
	public void showDialog(PsViewerIf viewer) {}
}
