// Stand-in for jv.object.PsConfig of the viewer library, which cannot be had.
package jv.object;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Messages, fonts, the viewer and its frame, the code base. */
public class PsConfig {
	private static final ResourceBundle m_messages = ResourceBundle.getBundle("jvx.rsrc.messages");
	private static PsViewerIf m_viewer;

	/** Label of a key from jvx/rsrc/messages.properties, the key itself if absent. */
	public static String getMessage(String key) {
		try {
			return m_messages.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
	public static PsViewerIf getViewer() { return m_viewer; }
	public static void setViewer(PsViewerIf viewer) { m_viewer = viewer; }
	/** The viewer's frame, or null without a viewer. */
	public static Frame getFrame() { return m_viewer instanceof Frame ? (Frame)m_viewer : null; }
	/** Font of a type: 3 is bold, 1 fixed width, else plain. */
	public static Font getFont(int type) {
		return new Font(type == 1 ? Font.MONOSPACED : Font.SANS_SERIF, type == 3 ? Font.BOLD : Font.PLAIN, 12);
	}
	public static String getCodeBase() { return new File("").getAbsolutePath() + File.separator; }
	public static boolean isApplication() { return true; }
}
