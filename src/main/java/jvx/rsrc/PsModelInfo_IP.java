/*
 * Provides a dialog for entering the metadata of a model submission: a title, a model name, up to
 * five literature references and up to nine files, saved as XML. The constructor creates the
 * widgets, init() arranges them, and setParent() binds a PsModelInfo and embeds its author and
 * geometry inspectors. update(m_modelInfo) copies the model info into the widgets. Listeners keep
 * the generated file names in step with the model name, purpose and format. Save copies the
 * widgets back into the model info, shows the XML in an export dialog and, when a viewer is set,
 * exports the checked files next to it; every listener does nothing until setParent has bound a
 * model info.
 */
package jvx.rsrc;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import jv.loader.PgExport_Dialog;
import jv.loader.PgFileDialog;
import jv.loader.PsXmlLoader;
import jv.number.PuString;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsDialog;
import jv.object.PsObject;
import jv.object.PsPanel;
import jv.object.PsStackLayout;
import jv.object.PsUpdateIf;
import jv.object.PsViewerIf;
import jv.objectGui.GuiStackLayout;
import jv.rsrc.PsAuthorInfo_IP;
import jv.rsrc.PsGeometryInfo_IP;
import jv.rsrc.PsXmlSrc;

/**
 * PsModelInfo_IP implements a dialog to display and edit the information of a model.
 *
 * @see PsModelInfo
 */

public class PsModelInfo_IP extends PsDialog implements ActionListener, ItemListener, TextListener {

	/**
	 * Model info edited by this dialog, bound in setParent. While it is null, every listener
	 * returns early and update only warns.
	 */
	protected PsModelInfo m_modelInfo;
	protected PsViewerIf m_viewer;
	protected ScrollPane m_pane;
	/**
	 * Vertical stack inside m_pane that holds every section of the form.
	 */
	protected PsPanel m_pContent;
	protected Panel m_pTitle;
	/**
	 * Empty until setParent inserts the author-info inspector here; m_pDescription on the next
	 * line receives the geometry-info inspector in the same way.
	 */
	protected Panel m_pAuthor;
	protected Panel m_pDescription;
	protected Label m_lTitle;
	protected TextField m_tTitle;
	protected Label m_lLiterature;
	protected Label m_lReferenceType;
	/**
	 * Five reference slots: choice i selects the entry type and text area i holds its field lines,
	 * so both arrays are indexed together from 0 to 4.
	 */
	protected Choice[] m_cReferenceType;
	protected Label m_lReference;
	protected TextArea[] m_tReference;
	protected Label m_lFiles;
	protected Label m_lModelName;
	protected TextField m_tModelName;
	protected Label m_lAutoGen;
	/**
	 * Nine file rows, indexed in parallel across m_cAutoGen, m_cUsage, m_tFileName, m_cFileFormat
	 * and m_tFileSize; rows 0 to 2 are fixed to Master, Applet and Preview.
	 */
	protected Checkbox[] m_cAutoGen;
	protected Label m_lUsage;
	protected Choice[] m_cUsage;
	protected Label m_lFileName;
	protected TextField[] m_tFileName;
	protected Label m_lFileFormat;
	protected Choice[] m_cFileFormat;
	protected Label m_lFileSize;
	/**
	 * Sizes are for display only: the fields are disabled and are filled only from the model info
	 * in update.
	 */
	protected TextField[] m_tFileSize;
	protected Label m_lFileComment;
	protected TextArea m_tFileComment;
	protected Label m_lAdvice;
	protected Label m_lTemplate;
	/**
	 * Path of an XML template; pressing Enter in this field loads the template into the model
	 * info.
	 */
	protected TextField m_tTemplate;
	protected Button m_bBrowse, m_bSubmit, m_bClear;
	// width of generated preview images
	private static final int PREVIEW_WIDTH = 240;
	
	/**
	 * Parse the BibTeX-like lines of the reference text areas into the model info,
	 * and clear the remaining unused reference slots.
	 */
	private void copyReferences(TextArea[] textAreas) {
		// Next free reference slot in the model info. Non-empty text areas are packed to the
		// front, so areas 0 and 2 filled with area 1 empty end up in slots 0 and 1.
		int index = 0;
		// Reads exactly five text areas, so the array passed in and every reference array of the
		// model info need at least five entries.
		for (int i = 0; i < 5; i++) {
			String str =  textAreas[i].getText();
			if (str == null || str.equals("")) {
				continue;
			}
			// Each line of the area is handled on its own; a null split result skips the area
			// without advancing the slot.
			String[] s = PuString.splitString(str, '\n');
			if (s == null) {
				continue;
			}
			for (int j = 0; j < s.length; j++) {
				if (s[j] == null) {
					continue;
				}
				// The type comes from the choice beside text area i but is stored at the packed
				// slot index; it is rewritten once for every non-null line.
				m_modelInfo.m_refType[index] = m_cReferenceType[i].getSelectedItem();
				// Keys are matched as case-insensitive prefixes at position 0, so "Author = {...}"
				// also fills m_refAuthor, and a "booktitle" line never matches "title". Lines with
				// no known prefix are ignored, and fields missing from the text keep whatever the
				// slot held before.
				if (s[j].regionMatches(true, 0, "author", 0, "author".length())) {
					m_modelInfo.m_refAuthor[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "title", 0, "title".length())) {
					m_modelInfo.m_refTitle[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "booktitle", 0, "booktitle".length())) {
					m_modelInfo.m_refBooktitle[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "editor", 0, "editor".length())) {
					m_modelInfo.m_refEditor[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "journal", 0, "journal".length())) {
					m_modelInfo.m_refJournal[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "pages", 0, "pages".length())) {
					m_modelInfo.m_refPages[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "year", 0, "year".length())) {
					m_modelInfo.m_refYear[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "volume", 0, "volume".length())) {
					m_modelInfo.m_refVolume[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "publisher", 0, "publisher".length())) {
					m_modelInfo.m_refPublisher[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "note", 0, "note".length())) {
					m_modelInfo.m_refNote[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "link", 0, "link".length())) {
					m_modelInfo.m_refLink[index] = PuString.bracketedString(s[j], '{', '}');
				} else if (s[j].regionMatches(true, 0, "number", 0, "number".length())) {
					m_modelInfo.m_refNumber[index] = PuString.bracketedString(s[j], '{', '}');
				}
            }
			// The slot advances once per non-empty area, not once per line, so all lines of one
			// area describe the same reference.
			index ++;
        }
		// Slots after the last one used are blanked, so a reference removed in the dialog does not
		// survive from an earlier save or template.
		for (int i = index; i < 5; i++) {
			m_modelInfo.m_refType[i] = "";
			m_modelInfo.m_refAuthor[i] = "";
			m_modelInfo.m_refTitle[i] = "";
			m_modelInfo.m_refBooktitle[i] = "";
			m_modelInfo.m_refEditor[i] = "";
			m_modelInfo.m_refJournal[i] = "";
			m_modelInfo.m_refPages[i] = "";
			m_modelInfo.m_refYear[i] = "";
			m_modelInfo.m_refVolume[i] = "";
			m_modelInfo.m_refPublisher[i] = "";
			m_modelInfo.m_refNote[i] = "";
			m_modelInfo.m_refLink[i] = "";
			m_modelInfo.m_refNumber[i] = "";
        }
		// m_numRefs is the packed count; with three filled areas it becomes 3.
		m_modelInfo.m_numRefs = index;
	}

/**
 * Constructor, make a dialog to edit the model information.
 */
public PsModelInfo_IP(boolean modal) {
    // Builds every widget and sets its defaults; init() later places these same objects, so
    // nothing is laid out here.
    super(PsConfig.getFrame(), "Electronic Model Submission", modal);
	setLayout(new BorderLayout());

	m_lTitle = new Label("Title");
	m_lTitle.setFont(PsConfig.getFont(3));
	m_tTitle = new TextField();

	m_lModelName = new Label("Model Name (used as base name of files)");
	m_tModelName = new TextField("");
	// The text listener rebuilds the file names on every edit of the model name; see
	// textValueChanged.
	m_tModelName.addTextListener(this);

	m_lLiterature = new Label("Literature");
	m_lLiterature.setFont(PsConfig.getFont(3));
	m_lReferenceType = new Label("Type");
	m_cReferenceType = new Choice[5];
	m_lReference = new Label("Reference");
	m_tReference = new TextArea[5];
	for (int i = 0; i < 5; i++) {
		m_cReferenceType[i] = new Choice();
		m_cReferenceType[i].addItem("Article");
		m_cReferenceType[i].addItem("Book");
		m_cReferenceType[i].addItem("InCollection");
		m_cReferenceType[i].addItem("Misc");
		m_cReferenceType[i].addItem("URL");
		m_cReferenceType[i].addItem("---");
		// Each slot starts as "---", meaning unused; update also shows a slot this way when its
		// author is empty.
		m_cReferenceType[i].select("---");
		m_tReference[i] = new TextArea(5, 30);
		m_tReference[i].setFont(PsConfig.getFont(1));
	}
	for (int i = 0; i < 5; i++) {
		// itemStateChanged finds the slot by comparing the event source with each choice in turn.
		m_cReferenceType[i].addItemListener(this);
    }

	m_lFiles = new Label("Files");
	m_lFiles.setFont(PsConfig.getFont(3));
	m_lAutoGen = new Label("Create", Label.CENTER);
	m_cAutoGen = new Checkbox[9];
	m_lUsage = new Label("Purpose");
	m_cUsage = new Choice[9];
	m_lFileName = new Label("File Name");
	m_tFileName = new TextField[9];
	m_lFileFormat = new Label("Format");
	m_cFileFormat = new Choice[9];
	m_lFileSize = new Label("Size");
	m_tFileSize = new TextField[9];
	for (int i = 0; i < 9; i++) {
		m_cAutoGen[i] = new Checkbox("  ");
		m_cUsage[i] = new Choice();
		m_cUsage[i].addItem("Master");
		m_cUsage[i].addItem("Preview");
		m_cUsage[i].addItem("Applet");
		m_cUsage[i].addItem("Print");
		m_cUsage[i].addItem("Readme");
		m_cUsage[i].addItem("Image");
		m_cUsage[i].addItem("Original");
		m_cUsage[i].addItem("Other");
		m_cUsage[i].addItem("---");
		// "---" means the row carries no file; the listener clears its name, and Save skips rows
		// whose name is empty.
		m_cUsage[i].select("---");
		m_cUsage[i].addItemListener(this);
		m_tFileName[i] = new TextField();
		m_cFileFormat[i] = new Choice();
		m_cFileFormat[i].addItem("BYU");
		m_cFileFormat[i].addItem("JVX");
		m_cFileFormat[i].addItem("OBJ");
		m_cFileFormat[i].addItem("POLY");
		// The list holds "---" twice as a separator, and AWT's select("---") picks the first one.
		m_cFileFormat[i].addItem("---");
		m_cFileFormat[i].addItem("GIF");
		m_cFileFormat[i].addItem("JPG");
		m_cFileFormat[i].addItem("EPS");
		m_cFileFormat[i].addItem("PS");
		m_cFileFormat[i].addItem("---");
		m_cFileFormat[i].addItem("FE");
		m_cFileFormat[i].addItem("HTML");
		m_cFileFormat[i].addItem("MGS");
		m_cFileFormat[i].addItem("OFF");
		m_cFileFormat[i].addItem("TXT");
		m_cFileFormat[i].addItem("WRL");
		m_cFileFormat[i].select("---");
		m_cFileFormat[i].addItemListener(this);
		m_tFileSize[i] = new TextField();
		m_tFileSize[i].setEnabled(false);
	}
	// The first three rows are fixed: their purpose choices are disabled, so only the format and
	// name can change.
	m_cUsage[0].select("Master");
	m_cUsage[0].setEnabled(false);
	m_cFileFormat[0].select("JVX");
	m_cUsage[1].select("Applet");
	m_cUsage[1].setEnabled(false);
	m_cFileFormat[1].select("OBJ");
	m_cUsage[2].select("Preview");
	m_cUsage[2].setEnabled(false);
	m_cFileFormat[2].select("GIF");

	m_lFileComment = new Label("Technical comments on files");
	m_tFileComment = new TextArea(2, 30);

	m_lAdvice = new Label("Guidelines");
	m_lAdvice.setFont(PsConfig.getFont(3));

	m_lTemplate = new Label("Load Template");
	m_tTemplate = new TextField();
	// An action listener on a TextField fires when Enter is pressed, which loads the typed
	// template path.
	m_tTemplate.addActionListener(this);
}

	/**
	 * Handles reference-type, purpose and format choices by checking the source against each array
	 * and returning after the first match.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (m_modelInfo == null) {
			return;
        }
		Object source = event.getSource();
		for (int i = 0; i < 5; i++) {
			if (source == m_cReferenceType[i]) {
				String sel = m_cReferenceType[i].getSelectedItem();

				// A type change discards what the user typed in that area and writes a field
				// template for the new type, filled from model info slot i. For example, picking
				// Book writes the author, booktitle, publisher, year and link lines, while "---"
				// leaves the area empty.
				m_tReference[i].setText("");
				if (sel.equals("Article")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("journal   = {" + m_modelInfo.m_refJournal[i] + "}\n");
					m_tReference[i].append("pages     = {" + m_modelInfo.m_refPages[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("volume    = {" + m_modelInfo.m_refVolume[i] + "}\n");
					m_tReference[i].append("number    = {" + m_modelInfo.m_refNumber[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (sel.equals("Book")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("booktitle = {" + m_modelInfo.m_refBooktitle[i] + "}\n");
					m_tReference[i].append("publisher = {" + m_modelInfo.m_refPublisher[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (sel.equals("InCollection")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("booktitle = {" + m_modelInfo.m_refBooktitle[i] + "}\n");
					m_tReference[i].append("editor    = {" + m_modelInfo.m_refEditor[i] + "}\n");
					m_tReference[i].append("publisher = {" + m_modelInfo.m_refPublisher[i] + "}\n");
					m_tReference[i].append("pages     = {" + m_modelInfo.m_refPages[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (sel.equals("Misc")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("note      = {" + m_modelInfo.m_refNote[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (sel.equals("URL")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("note      = {" + m_modelInfo.m_refNote[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				return;
            }
        }
		// In the file rows, a change of purpose rebuilds the name from scratch, while a change of
		// format only adjusts it.
		for (int i = 0; i < 9; i++) {
			if (source == m_cUsage[i]) {
				String name = m_tModelName.getText();
				// The name field is disabled for generated names and enabled again only for
				// Original and Other.
				if (m_tFileName[i].isEnabled()) {
					m_tFileName[i].setEnabled(false);
                }
				
				String type = m_cUsage[i].getSelectedItem();
				// "---" marks the row as unused; clearing the name makes Save drop it.
				if (type.equals("---")) {
					m_tFileName[i].setText("");
					return;
				} else if (type.equals("Original") || type.equals("Other")) {
					m_tFileName[i].setEnabled(true);
                }
				// The name is the model name, "_", the purpose, "." and the lower-case format. For
				// example, model "torus" with Preview and GIF gives "torus_Preview.gif"; with
				// format "---" the extension is left off.
				String format =  m_cFileFormat[i].getSelectedItem().toLowerCase();
				if (format != null && !format.equals("---")) {
					m_tFileName[i].setText(name + "_" + type + "." + format);
				} else {
					m_tFileName[i].setText(name + "_" + type);
                }
				return;
			} else if (source == m_cFileFormat[i]) {
				String name = m_tModelName.getText();
				String type = m_cUsage[i].getSelectedItem();
				String format =  m_cFileFormat[i].getSelectedItem().toLowerCase();
				// Choosing the "---" separator leaves the name unchanged.
				if (format != null && format.equals("---")) {
					return;
                }
				if (type.equals("Original") || type.equals("Other")) {
					// keep the user given file name, only replace its extension
					String text =m_tFileName[i].getText();
					if (text.equals("")) {
						return;
                    }
					// Only the part after the last dot is replaced, so "data.v2.txt" with OBJ
					// becomes "data.v2.obj". A name without a dot has the extension appended, and
					// an empty name is left alone.
					int ld = text.lastIndexOf(".");
					if (ld > -1) {
						m_tFileName[i].setText(text.substring(0, ld) + "." + format);
					} else {
						m_tFileName[i].setText(text + "." + format);
                    }
				} else if (format != null && !format.equals("---")) {
					m_tFileName[i].setText(name + "_" + type + "." + format);
				} else {
					m_tFileName[i].setText(name + "_" + type);
                }
				return;
			}
        }

	}

	/**
	 * Binds the dialog to a model info; the parent must be a PsModelInfo or the cast fails. It
	 * fills m_pAuthor and m_pDescription, which init() creates, so init() must run first.
	 */
	public void setParent(PsUpdateIf parent) {
		super.setParent(parent);
		m_modelInfo = (PsModelInfo)parent;
		PsObject o = m_modelInfo.getAuthorInfo();
		if (o != null) {
			m_pAuthor.removeAll();
			// Each info object gets its inspector once, under a fixed key, and reuses it on later
			// calls; Save looks up the inspector by the same key.
			if (!o.hasInspector("model: author info")) {
				o.addInspector("model: author info", new PsAuthorInfo_IP());
			}
			m_pAuthor.add("Center", o.getInspector("model: author info"));
			// validate() lays out the panel again after its child was replaced.
			m_pAuthor.validate();
		}
		o = m_modelInfo.getGeometryInfo();
		if (o != null) {
			m_pDescription.removeAll();
			if (!o.hasInspector("model: geometry info")) {
				o.addInspector("model: geometry info", new PsGeometryInfo_IP());
			}
			m_pDescription.add("Center", o.getInspector("model: geometry info"));
			m_pDescription.validate();
		}
	}

    public void setViewer(PsViewerIf viewer) {
		m_viewer = viewer;
    }

	/**
	 * When the event is the model info itself, every widget is refilled from it; any other event
	 * goes to PsDialog.update. Returns false with a warning while no model info is bound.
	 */
	public boolean update(Object event) {
		if (m_modelInfo == null) {
			PsDebug.warning("missing modelInfo");
			return false;
		}

		if (event == m_modelInfo) {
			// Update after an external update event.
			m_tTitle.setText(m_modelInfo.m_title);
			m_tModelName.setText(m_modelInfo.m_modelName);
			for (int i = 0; i < 5; i++) {
				m_tReference[i].setText("");
				// A slot with no author is shown as unused, whatever its other fields hold.
				if (m_modelInfo.m_refAuthor[i] == null || m_modelInfo.m_refAuthor[i].equals("")) {
					m_cReferenceType[i].select("---");
					continue;
				}
				// A stored type that matches none of the five branches leaves the text area empty.
				m_cReferenceType[i].select(m_modelInfo.m_refType[i]);
				if (m_modelInfo.m_refType[i].equals("Article")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("journal   = {" + m_modelInfo.m_refJournal[i] + "}\n");
					m_tReference[i].append("pages     = {" + m_modelInfo.m_refPages[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("volume    = {" + m_modelInfo.m_refVolume[i] + "}\n");
					m_tReference[i].append("number    = {" + m_modelInfo.m_refNumber[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (m_modelInfo.m_refType[i].equals("Book")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("booktitle = {" + m_modelInfo.m_refBooktitle[i] + "}\n");
					m_tReference[i].append("publisher = {" + m_modelInfo.m_refPublisher[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (m_modelInfo.m_refType[i].equals("InCollection")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("booktitle = {" + m_modelInfo.m_refBooktitle[i] + "}\n");
					m_tReference[i].append("editor    = {" + m_modelInfo.m_refEditor[i] + "}\n");
					m_tReference[i].append("publisher = {" + m_modelInfo.m_refPublisher[i] + "}\n");
					m_tReference[i].append("pages     = {" + m_modelInfo.m_refPages[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (m_modelInfo.m_refType[i].equals("Misc")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("year      = {" + m_modelInfo.m_refYear[i] + "}\n");
					m_tReference[i].append("note      = {" + m_modelInfo.m_refNote[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
				else if (m_modelInfo.m_refType[i].equals("URL")) {
					m_tReference[i].append("author    = {" + m_modelInfo.m_refAuthor[i] + "}\n");
					m_tReference[i].append("title     = {" + m_modelInfo.m_refTitle[i] + "}\n");
					m_tReference[i].append("note      = {" + m_modelInfo.m_refNote[i] + "}\n");
					m_tReference[i].append("link      = {" + m_modelInfo.m_refLink[i] + "}");
				}
			}
			for (int i = 0; i < 9; i++) {
				m_cAutoGen[i].setState(m_modelInfo.m_autoGen[i]);
				// automatic file generation is only available inside JavaView
				m_cAutoGen[i].setEnabled(PsModelInfo.m_bInsideJavaView);
				
				// Rows without a stored purpose fall back to the constructor defaults: Master/JVX,
				// Applet/OBJ and Preview/GIF for rows 0 to 2, and "---" for the others.
				if (m_modelInfo.m_usage[i] == null || m_modelInfo.m_usage[i].equals("")) {
					if (i == 0) {
						m_cUsage[0].select("Master");
						m_tFileName[i].setText("");
						m_cFileFormat[0].select("JVX");
						m_tFileSize[i].setText("");
					} else if (i == 2) {
						m_cUsage[2].select("Preview");
						m_tFileName[i].setText("");
						m_cFileFormat[2].select("GIF");
						m_tFileSize[i].setText("");
					} else if (i == 1) {
						m_cUsage[1].select("Applet");
						m_tFileName[i].setText("");
						m_cFileFormat[1].select("OBJ");
						m_tFileSize[i].setText("");
					} else {
						m_cUsage[i].select("---");
						m_tFileName[i].setText("");
						m_cFileFormat[i].select("---");
						m_tFileSize[i].setText("");
					}
				} else {
					m_cUsage[i].select(m_modelInfo.m_usage[i]);
					if (m_modelInfo.m_fileName[i] != null) {
						m_tFileName[i].setText(m_modelInfo.m_fileName[i]);
					} else {
						m_tFileName[i].setText("");
					}
					if (m_modelInfo.m_fileFormat[i] != null) {
						// Save stores formats in lower case; they are upper-cased here to match
						// the choice items, so "jvx" selects "JVX".
						m_cFileFormat[i].select(m_modelInfo.m_fileFormat[i].toUpperCase());
					}
					if (m_modelInfo.m_fileSize[i] != null) {
						m_tFileSize[i].setText(m_modelInfo.m_fileSize[i]);
					}
				}
				// Final pass: any row left at "---" gets an empty name, so it will not be saved.
				String type = m_cUsage[i].getSelectedItem();
				if (type != null && type.equals("---")) {
					m_tFileName[i].setText("");
                }
			}
			m_tFileComment.setText(m_modelInfo.m_fileComment);
			// The template field shows the model info's resource file, if it has one.
			if (m_modelInfo.getRsrcFile() != null) {
				m_tTemplate.setText(m_modelInfo.getRsrcFile());
			}
			return true;
		} else {
			return super.update(event);
		}
	}

	/**
	 * Dispatches on the event source: Enter in the model name, Save, Clear, Reset, Close, Find and
	 * Enter in the template field. m_bReset and m_bClose are not declared here, so they come from
	 * PsDialog.
	 */
	public void actionPerformed(ActionEvent event) {
		if (m_modelInfo == null) {
			return;
        }

		Object ob = event.getSource();
		// Enter in the model name rebuilds the names the same way textValueChanged does. Rows at
		// "---" and Other rows that already have a name are skipped, but Original rows are
		// rebuilt.
		if (ob == m_tModelName) {
			String name = m_tModelName.getText();
			for (int i = 0; i < 9; i++) {
				String type = m_cUsage[i].getSelectedItem();
				String format =  m_cFileFormat[i].getSelectedItem().toLowerCase();
				if (type.equals("---")) {
					continue;
				} else if (type.equals("Other") && !m_tFileName[i].getText().equals("")) {
					continue;
                }
				if (format != null && !format.equals("---")) {
					m_tFileName[i].setText(name + "_" + type + "." + format);
				} else {
					m_tFileName[i].setText(name + "_" + type);
                }
			}
		} else if (ob == m_bSubmit) {

			// Save runs in this order: copy the title and name, let the embedded inspectors accept
			// their edits, copy the references and files into the model info, then write the XML.
			m_modelInfo.m_title = m_tTitle.getText();
			m_modelInfo.m_modelName = m_tModelName.getText();

			PsObject o = m_modelInfo.getAuthorInfo();
			if (o != null) {
				// accept() is called only when setParent installed the inspector.
				if (o.hasInspector("model: author info")) {
					PsAuthorInfo_IP x = (PsAuthorInfo_IP)o.getInspector("model: author info");
					x.accept();
                }
            }
			o = m_modelInfo.getGeometryInfo();
			if (o != null) {
				if (o.hasInspector("model: geometry info")) {
					PsGeometryInfo_IP x = (PsGeometryInfo_IP)o.getInspector("model: geometry info");
					x.accept();
                }
            }

			copyReferences(m_tReference);

			// Rows with a non-empty file name are packed to the front of the model info arrays, so
			// filled rows 0, 1 and 4 are saved as slots 0, 1 and 2.
			int index = 0;
			for (int i = 0; i < 9; i++) {
				if (m_tFileName[i].getText() == null || m_tFileName[i].getText().equals("")) {
					continue;
				} else {
					m_modelInfo.m_usage[index] = m_cUsage[i].getSelectedItem();
					// The format is stored in lower case, so "GIF" is saved as "gif"; the export
					// branches below compare without regard to case.
					m_modelInfo.m_fileFormat[index] = m_cFileFormat[i].getSelectedItem().toLowerCase();
					m_modelInfo.m_fileName[index] = m_tFileName[i].getText();
					m_modelInfo.m_fileSize[index] = m_tFileSize[i].getText();
					m_modelInfo.m_autoGen[index] = m_cAutoGen[i].getState();

				// Only Preview and Image rows get an image width and height here, both set to
				// PREVIEW_WIDTH as a string.
				if (m_cUsage[i].getSelectedItem().equalsIgnoreCase("Preview") ||
					(m_cUsage[i].getSelectedItem().equalsIgnoreCase("Image"))){
					// Preview size is fixed to 240x240
					m_modelInfo.m_imageWidth[index]  = String.valueOf(PREVIEW_WIDTH);
					m_modelInfo.m_imageHeight[index] = String.valueOf(PREVIEW_WIDTH);
				}

					index++;
				}
			}
			// Unused slots are blanked, and m_numFiles is set to the packed count; the export loop
			// below runs only over that count.
			for (int i = index; i < 9; i++) {
				m_modelInfo.m_usage[i] = "";
				m_modelInfo.m_fileFormat[i] = "";
				m_modelInfo.m_fileName[i] = "";
				m_modelInfo.m_fileSize[i] = "";
				m_modelInfo.m_autoGen[i] = false;
			}
			m_modelInfo.m_numFiles = index;
			m_modelInfo.m_fileComment = m_tFileComment.getText();

			// m_action is inherited from PsDialog and is set before the XML is written.
			m_action = 4;
			// Writes the updated model info as XML; a null result ends Save before any dialog
			// appears.
			String xml = PsXmlSrc.write(m_modelInfo.getXml());

			if (xml == null) {
				PsDebug.warning("error during export xml.");
				return;
            }

			// The export dialog is placed at (5,5) with size 750x550 and preloaded with the XML.
			// Its default name is the model name, or "myModel" when that is empty, with extension
			// xml.
			int x = 5, y = 5, w = 750, h = 550;
			Rectangle rect = new Rectangle(x, y, w, h);
			PgExport_Dialog dlg = new PgExport_Dialog(PsConfig.getFrame(), "JavaView Export XML", true);
			if (!m_tModelName.getText().equals("")) {
				dlg.setFilename(m_tModelName.getText());
			} else {
				dlg.setFilename("myModel");
            }
			dlg.setFilenameExtension("xml");
			dlg.setText(xml);
			dlg.setBounds(rect);
			dlg.setVisible(true);
			// Only user action 32 continues; any other code ends Save before files are generated.
			int action = dlg.getUserAction();
			if (action != 32) {
				return;
            }
			String directory = dlg.getDirectory();
			String filename = dlg.getFilename();
			if (directory == null || filename == null) {
				PsDebug.warning("missing file name.");
				return;
			}
			// Auto-generation needs a viewer. Each checked row among the first m_numFiles is
			// exported with a viewer export code chosen by its format.
			if (m_viewer != null) {
				for (int i = 0; i < m_modelInfo.m_numFiles; i++) {
					if (m_modelInfo.m_autoGen[i]) {
						if (m_modelInfo.m_fileName[i] == null || m_modelInfo.m_fileName[i].equals("")) {
							PsDebug.warning("missing file name.");
							continue;
						}
						// The directory and the file name are joined without a separator, so
						// "/tmp/" and "torus_Master.jvx" give "/tmp/torus_Master.jvx".
						String fileName = directory + m_modelInfo.m_fileName[i];
						if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("byu")) {
							m_viewer.export(33, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("obj")) {
							m_viewer.export(38, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("off")) {
							m_viewer.export(39, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("jvx")) {
							m_viewer.export(35, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("wrl")) {
							m_viewer.export(40, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("gif")) {
							// The raster formats pass PREVIEW_WIDTH and -1 as extra arguments to
							// export.
							m_viewer.export(41, fileName, PREVIEW_WIDTH, -1);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("ppm")) {
							m_viewer.export(43, fileName, PREVIEW_WIDTH, -1);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("eps")) {
							m_viewer.export(46, fileName);
						} else if (m_modelInfo.m_fileFormat[i].equalsIgnoreCase("ps")) {
							m_viewer.export(47, fileName);
						} else {
							// Formats with no branch here, such as txt or html, are skipped with a
							// warning.
							PsDebug.warning("JavaView does not export\n\tfile with extension = " + m_modelInfo.m_fileFormat[i] + ".\n" +
								"\tMust be generated with a different program.");
							continue;
						}
					}
				}
			}
		} else if (ob == m_bClear) {
			// Clear resets the model info with init() and then calls its update with itself, the
			// same call used after a template loads; Reset makes only that update call.
			m_modelInfo.init();
			m_modelInfo.update(m_modelInfo);
		} else if (ob == m_bReset) {
			m_modelInfo.update(m_modelInfo);
		} else if (ob == m_bClose) {
			super.actionPerformed(event);
		} else if (ob == m_bBrowse) {
			// Find opens a load dialog on the rsrc directory of the code base with egSample.xml
			// preselected; cancelling leaves getFile() null, and nothing changes.
			PgFileDialog dlg = new PgFileDialog(PsConfig.getFrame(), "Load Template", FileDialog.LOAD);
			dlg.setDirectory(PsConfig.getCodeBase() + "rsrc");
			dlg.setExtension("xml");
			dlg.setFile("egSample.xml");
			dlg.setVisible(true);
			if (dlg.getFile() == null)
				return;

			m_tTemplate.setText(dlg.getFullFileName());
			// A loaded template replaces the model info through setXml. If loading fails, the path
			// is cleared and the model info is left untouched.
			PsXmlSrc src = PsXmlLoader.read(m_tTemplate.getText());
			if (src == null) {
				PsDebug.warning("loading of rsrc failed, rsrc = " + m_tTemplate.getText());
				m_tTemplate.setText("");
				return;
			}
			m_modelInfo.setXml(src);
			m_modelInfo.update(m_modelInfo);
		} else if (ob == m_tTemplate) {
			// Enter in the template field loads the typed path the same way Find does.
			PsXmlSrc src = PsXmlLoader.read(m_tTemplate.getText());
			if (src == null) {
				PsDebug.warning("loading of rsrc failed, rsrc = " + m_tTemplate.getText());
				m_tTemplate.setText("");
				return;
			}
			m_modelInfo.setXml(src);
			m_modelInfo.update(m_modelInfo);
		}
	}

	/**
	 * Lays out the widgets the constructor created: a heading at North, a scrolling stack of
	 * sections in the Center, and the template row with the buttons at South.
	 */
	public void init() {
		super.init();
		Panel pt = new Panel();
		Label l = new Label("Submission of Electronic Models", Label.CENTER);
		l.setFont(PsConfig.getFont(3));
		pt.add(l);
		add(pt, "North");

		m_pane = new ScrollPane();
		// Sections are stacked in m_pContent in this order: note, title, author, files,
		// description, literature and guidelines.
		m_pContent = new PsPanel();
		m_pContent.setInsetSize(10);
		m_pContent.setLayout(new PsStackLayout(1));
		m_pane.add(m_pContent);

		l = new Label("Note, guidelines are found at the bottom of this page.");
		m_pContent.add(l);

		m_pTitle = new Panel();
		m_pTitle.setLayout(new GuiStackLayout(0));
		m_pTitle.add("Left Fill", m_lTitle);
		m_pTitle.add("Right Fill*4", m_tTitle);
		m_pContent.add(m_pTitle);

		m_pAuthor = new Panel();
		m_pAuthor.setLayout(new BorderLayout());
		m_pContent.add(m_pAuthor);


		Panel pFiles = new Panel();
		pFiles.setLayout(new GuiStackLayout(0));
		Panel pFile0 = new Panel();
		pFile0.setLayout(new BorderLayout());
		pFile0.add("North", m_lFiles);
		pFiles.add("Left Fill", pFile0);

		PsPanel pFile = new PsPanel();
		pFile.setLayout(new PsStackLayout(3));
		Panel pModelName = new Panel();
		pModelName.setLayout(new GridLayout(2, 1));
		pModelName.add(m_lModelName);
		pModelName.add(m_tModelName);
		pFile.add(pModelName);
		Panel pUsageNameFormat = new Panel();
		pUsageNameFormat.setLayout(new GuiStackLayout(0, 0));
		Panel pUsage = new Panel();
		// Ten grid rows, one header label plus the nine file rows, keep the purpose, name and
		// format columns aligned row by row.
		pUsage.setLayout(new GridLayout(10, 1));
		pUsage.add(m_lUsage);
		for (int i = 0; i < 9; i++) {
			pUsage.add(m_cUsage[i]);
		}
		pUsageNameFormat.add("Left Fill", pUsage);
		Panel pNameFormat = new Panel();
		pNameFormat.setLayout(new GuiStackLayout(0, 0));
		Panel pFileName = new Panel();
		pFileName.setLayout(new GridLayout(10, 1));
		pFileName.add(m_lFileName);
		for (int i = 0; i < 9; i++) {
			pFileName.add(m_tFileName[i]);
		}
		pNameFormat.add("Left Fill*2", pFileName);
		Panel pFileFormat = new Panel();
		// The Create checkbox column appears only inside JavaView; elsewhere the format grid has a
		// single column, and the checkboxes are never added.
		if (PsModelInfo.m_bInsideJavaView) {
			pFileFormat.setLayout(new GridLayout(10, 2));
			pFileFormat.add(m_lFileFormat);
			pFileFormat.add(m_lAutoGen);
			for (int i = 0; i < 9; i++) {
				pFileFormat.add(m_cFileFormat[i]);
				Panel pc = new Panel();
				pc.setLayout(new BorderLayout());
				pc.add("East", m_cAutoGen[i]);
				pFileFormat.add(pc);
			}
		}
		else {
			pFileFormat.setLayout(new GridLayout(10, 1));
			pFileFormat.add(m_lFileFormat);
			for (int i = 0; i < 9; i++) {
				pFileFormat.add(m_cFileFormat[i]);
			}
		}
		pNameFormat.add("Right Fill", pFileFormat);
		pUsageNameFormat.add("Right Fill*4", pNameFormat);
		pFile.add(pUsageNameFormat);
		Panel pComments = new Panel();
		pComments.setLayout(new PsStackLayout(3));
		pComments.add(m_lFileComment);
		pComments.add(m_tFileComment);
		pFile.add(pComments);
		pFile.addLine(1);
		pFiles.add("Right Fill*4", pFile);
		m_pContent.add(pFiles);


		m_pDescription = new Panel();
		m_pDescription.setLayout(new BorderLayout());
		m_pContent.add(m_pDescription);

		Panel pLiterature = new Panel();
		pLiterature.setLayout(new GuiStackLayout(0));
		Panel pLiterature0 = new Panel();
		pLiterature0.setLayout(new BorderLayout());
		pLiterature0.add("North", m_lLiterature);
		pLiterature.add("Left Fill", pLiterature0);

		PsPanel pReferences = new PsPanel();
		pReferences.setLayout(new PsStackLayout(3));
		Panel pReference = new Panel();
		pReference.setLayout(new GuiStackLayout(0, 0));
		pReference.add("Left Fill", m_lReferenceType);
		pReference.add("Right Fill*4", m_lReference);
		pReferences.add(pReference);
		// Each reference row pairs choice i with text area i, matching the indices used by the
		// listeners.
		for (int i = 0; i < 5; i++) {
			Panel pp2 = new Panel();
			pp2.setLayout(new GuiStackLayout(0, 0));
			pp2.add("Left Fill", m_cReferenceType[i]);
			pp2.add("Right Fill*4", m_tReference[i]);
			pReferences.add(pp2);
		}


		pLiterature.add("Right Fill*4", pReferences);
		m_pContent.add(pLiterature);
		m_pContent.addLine(1);
		m_pContent.addLine(1);

		Panel pp = new Panel();
		pp.setLayout(new GuiStackLayout(0));
		Panel pp2 = new Panel();
		pp2.setLayout(new BorderLayout());
		pp2.add("North", m_lAdvice);
		pp.add("Left Fill", pp2);
		PsPanel pGuidelines = new PsPanel();
		pGuidelines.setLayout(new PsStackLayout(1));
		pGuidelines.add(new Label("- Text fields may not contain any Html tags, except the textfield 'Detail'."));
		pGuidelines.add(new Label("- The text field 'Detail' may contain the following Html tags:"));
		pGuidelines.add(new Label("      b|big|code|dl|em|i|ol|p|small|sub|sup|tt|ul"));
		pGuidelines.add(new Label("      Any opening <tag> must have a corresponding closing </tag>"));
		pGuidelines.add(new Label("      Each paragraph must be enclosed with <p>paragraph text</p>"));
		pGuidelines.add(new Label("- Any text character '<' resp. '>' must be written using the Html encoding &lt; resp. &gt;"));
		pGuidelines.add(new Label("      except the brackets of Html tags in the 'Detail' text field."));
		pGuidelines.add(new Label("- 'Software' means the software program which was used to generate the master model."));
		pp.add("Right Fill*4", pGuidelines);
		m_pContent.add(pp);

		add(m_pane, "Center");

		Panel pBottom = new Panel();
		pBottom.setLayout(new GridLayout(2, 1));

		Panel pB1 = new Panel();
		pB1.setLayout(new GuiStackLayout(0));

		Panel pB10 = new Panel();
		pB10.add(m_lTemplate);
		m_bBrowse = new Button("Find");
		// Browsing for a template is enabled only when running as an application.
		if (PsConfig.isApplication() == false)
			m_bBrowse.setEnabled(false);
		m_bBrowse.addActionListener(this);
		pB10.add(m_bBrowse);

		pB1.add("Left Fill", pB10);
		pB1.add("Right Fill*4", m_tTemplate);
		pBottom.add(pB1);

		// Save and Clear are added to the bottom button container that PsDialog supplies.
		Container pButtons = getBottomButtons(24);

		// m_bSubmit, m_bClear and m_bBrowse are created here rather than in the constructor, so
		// they exist only after init().
		m_bSubmit = new Button("Save");
		m_bSubmit.addActionListener(this);
		pButtons.add(m_bSubmit);
		m_bClear = new Button("Clear");
		m_bClear.addActionListener(this);
		pButtons.add(m_bClear);
		pBottom.add(pButtons);


		add(pBottom, "South");
	}

	/**
	 * Rebuilds all file names on every edit of the model name, using the same rules as Enter in
	 * that field; a null text counts as empty. For example, with JVX in row 0, typing "k" after
	 * "tor" makes row 0 "tork_Master.jvx".
	 */
	public void textValueChanged(TextEvent event) {
		if (m_modelInfo == null) {
			return;
        }

		if (event.getSource() == m_tModelName) {
			String name = m_tModelName.getText();
			if (name == null) {
				name = "";
            }
			for (int i = 0; i < 9; i++) {
				String type = m_cUsage[i].getSelectedItem();
				String format =  m_cFileFormat[i].getSelectedItem().toLowerCase();
				if (type.equals("---")) {
					continue;
				} else if (type.equals("Other") && !m_tFileName[i].getText().equals("")) {
					continue;
                }
				if (format != null && !format.equals("---")) {
					m_tFileName[i].setText(name + "_" + type + "." + format);
				} else {
					m_tFileName[i].setText(name + "_" + type);
                }
			}
		}
	}

}
