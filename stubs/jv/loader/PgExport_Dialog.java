// Stand-in for jv.loader.PgExport_Dialog of the viewer library, which cannot be had.
package jv.loader;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsDialog;

/** Shows a text; Save writes it to the file and sets the user action 32. */
public class PgExport_Dialog extends PsDialog {
	private final TextArea m_text = new TextArea();
	private final TextField m_dir = new TextField(PsConfig.getCodeBase(), 30), m_name = new TextField(15);
	private File m_file;

	public PgExport_Dialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		add(m_text, BorderLayout.CENTER);
		Panel p = new Panel();
		p.add(new Label("Directory"));
		p.add(m_dir);
		p.add(m_name);
		Button save = new Button("Save");
		save.addActionListener(this);
		p.add(save);
		p.add(getBottomButtons(4));
		add(p, BorderLayout.SOUTH);
	}
	public void setFilename(String name) { m_name.setText(name); }
	/** Appends the extension to the file name. */
	public void setFilenameExtension(String ext) { m_name.setText(m_name.getText() + "." + ext); }
	public void setText(String text) { m_text.setText(text); }
	public void setDirectory(String dir) { m_dir.setText(dir); }
	public int getUserAction() { return m_file == null ? 0 : 32; }
	/** With a trailing separator. */
	public String getDirectory() { return m_file == null ? null : m_file.getParent() + File.separator; }
	public String getFilename() { return m_file == null ? null : m_file.getName(); }

	/** Save writes the file and closes. */
	public void actionPerformed(ActionEvent event) {
		if (!event.getActionCommand().equals("Save")) {
			super.actionPerformed(event);
			return;
		}
		File f = new File(m_dir.getText(), m_name.getText());
		try {
			Files.writeString(f.toPath(), m_text.getText());
		} catch (IOException e) {
			PsDebug.warning("cannot write " + f + ": " + e);
			return;
		}
		m_file = f;
		dispose();
	}
}
