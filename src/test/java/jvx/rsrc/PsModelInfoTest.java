/*
 * Drives the info panel that PsModelInfo.showDialog returns. save fills in the title, the name, a
 * reference and a file row, then submits and answers the export dialog from a helper thread. It
 * then reads the written XML back into a fresh PsModelInfo. template loads XML files into the
 * fields, including one whose rows are already packed and one that cannot be read. renameRows
 * checks that typing a model name renames the generated file names but not one the user typed.
 */
package jvx.rsrc;

import static jvx.MeshFixture.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import jv.loader.PgExport_Dialog;
import jv.loader.PsXmlLoader;
import jv.viewer.PvViewer;

public class PsModelInfoTest {
	/**
	 * Sets the model name and calls the text listener directly, so the handler runs at once on
	 * this thread rather than later from the event queue.
	 */
	private static void type(PsModelInfo_IP dlg, String name) {
		dlg.m_tModelName.setText(name);
		dlg.textValueChanged(new TextEvent(dlg.m_tModelName, TextEvent.TEXT_VALUE_CHANGED));
	}

	@Test
	public void save() throws Exception {
		File dir = Files.createTempDirectory("model").toFile();
		PvViewer viewer = new PvViewer();
		viewer.getDisplay().addGeometry(grid(1, false, (x, y) -> 0));
		PsModelInfo_IP dlg = new PsModelInfo().showDialog(viewer);
		dlg.m_tTitle.setText("Torus");
		type(dlg, "torus");
		dlg.m_cReferenceType[0].select("Article");
		// Reference fields are given as key = {value} lines, and the asserts below expect the
		// braced title and number to come back as Tori and 3.
		dlg.m_tReference[0].setText("author = {Doe}\ntitle = {Tori}\nnumber = {3}");
		// the gap at row 3 packs row 4 to model file 3
		dlg.m_cUsage[4].select("Other");
		dlg.m_cFileFormat[4].select("OBJ");
		dlg.m_tFileName[4].setText("mine.obj");
		dlg.m_cAutoGen[4].setState(true);
		new Thread(() -> {
			for (;;)
				for (Window w : Window.getWindows())
					if (w instanceof PgExport_Dialog d && d.isShowing()) {
						d.setDirectory(dir.getPath());
						d.actionPerformed(new ActionEvent(d, 0, "Save"));
						return;
					}
		}).start();
		dlg.actionPerformed(new ActionEvent(dlg.m_bSubmit, 0, ""));
		dlg.dispose();
		assertTrue(new File(dir, "mine.obj").length() > 0);
		PsModelInfo info = new PsModelInfo();
		// The XML file is expected to be named after the model name typed above.
		info.setXml(PsXmlLoader.read(dir + "/torus.xml"));
		assertEquals("Torus", info.m_title);
		assertEquals("Tori", info.m_refTitle[0]);
		assertEquals("3", info.m_refNumber[0]);
		assertTrue(info.m_autoGen[3]);
	}

	@Test
	public void template() throws Exception {
		PsModelInfo_IP dlg = new PsModelInfo().showDialog(null);
		dlg.m_tTemplate.setText("rsrc/egSample.xml");
		dlg.actionPerformed(new ActionEvent(dlg.m_tTemplate, 0, ""));
		assertEquals("Helix", dlg.m_tTitle.getText());
		assertEquals("OBJ", dlg.m_cFileFormat[0].getSelectedItem());
		// a save packed Master and Preview into files 0 and 1
		File packed = File.createTempFile("packed", ".xml");
		Files.writeString(packed.toPath(), "<model><file0.usage>Master</file0.usage><file0.name>a.jvx</file0.name>"
			+ "<file1.usage>Preview</file1.usage><file1.name>a.gif</file1.name><file1.format>gif</file1.format></model>");
		// The lower-case format gif in the packed file must select the GIF choice.
		dlg.m_tTemplate.setText(packed.getPath());
		dlg.actionPerformed(new ActionEvent(dlg.m_tTemplate, 0, ""));
		assertEquals("Preview", dlg.m_cUsage[1].getSelectedItem());
		assertEquals("GIF", dlg.m_cFileFormat[1].getSelectedItem());
		// A template that cannot be read must empty the template field.
		dlg.m_tTemplate.setText("none.xml");
		dlg.actionPerformed(new ActionEvent(dlg.m_tTemplate, 0, ""));
		assertEquals("", dlg.m_tTemplate.getText());
		dlg.dispose();
	}

	@Test
	public void renameRows() {
		PsModelInfo_IP dlg = new PsModelInfo().showDialog(null);
		dlg.m_cUsage[3].select("Other");
		dlg.m_tFileName[3].setText("mine.txt");
		type(dlg, "torus");
		assertEquals("torus_Preview.gif", dlg.m_tFileName[2].getText());
		assertEquals("mine.txt", dlg.m_tFileName[3].getText());
		dlg.dispose();
	}
}
