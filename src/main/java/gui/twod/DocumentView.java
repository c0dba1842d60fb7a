/*
 * Hosts the editor's document tabs around a scroll pane showing the canvas, with rulers to the
 * north and west and a copy drop target, working on the inherited documents list and current
 * document. openDocument inserts a new document at the front and rolls it back if a
 * formatted-document dialog is not confirmed; closeDocument prompts for unsaved work before
 * discardDocument commits pending edits and removes the tab. Resize events recompute the fit-width
 * or fit-page zoom, autosave restores autosave files into tabs, and checkLicense now and then
 * validates stored license constants, shutting the application down on failure.
 */
package gui.twod;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.Random;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;

import unnamed.ActivationDialog;
import unnamed.AppLifecycle;
import unnamed.AppPaths;
import unnamed.BooleanSetting;
import unnamed.Cryptor;
import unnamed.CompoundAction;
import unnamed.DialogMessage;
import unnamed.DialogResult;
import unnamed.DocumentWriter;
import unnamed.DropHandler;
import unnamed.EditorApp;
import unnamed.ExceptionMessage;
import unnamed.FileFormat;
import unnamed.FileRestoreEdit;
import unnamed.FileUtil;
import unnamed.GridConstraints;
import unnamed.InputSource;
import unnamed.LicenseChecker;
import unnamed.MarginsPanel;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.ModalDialog;
import unnamed.NumericTextField;
import unnamed.PasteEdit;
import unnamed.PreferenceManager;
import unnamed.Preferences;
import unnamed.StyleSheets;
import unnamed.ChemDocument;
import unnamed.ScrollPane;
import unnamed.SeparatorComboBox;
import unnamed.SizeInputPanel;
import unnamed.SwingUtil;

public final class DocumentView extends DocumentTabs implements ComponentListener {
	
	private ScrollPane scrollPane;
	/**
	 * Package-private so ScrollRepainter can repaint both rulers when the view scrolls.
	 */
	PageRuler northRuler;
	PageRuler westRuler;
	final EditorApp editor;
	
	/**
	 * The first tab holds an OleDocument with an empty name. Arrow keys are mapped to "none" in
	 * the scroll pane's ancestor input map, so they stop scrolling the view while the canvas has
	 * focus. The preferred height is the page height plus 30, capped at screen height minus 250: a
	 * 1000 px page on a 1080 px screen gets 830.
	 */
	public DocumentView(EditorApp editor) {
		super(new OleDocument(editor, ""), "Untitled", FileFormat.ICL.getDescriptor().getDefaultExtension());
		setLayout(new BorderLayout());
		this.editor = editor;
		northRuler = new PageRuler(this.editor, this, true);
		add(northRuler, BorderLayout.NORTH);
		westRuler = new PageRuler(this.editor, this, false);
		add(westRuler, BorderLayout.WEST);
		scrollPane = new ScrollPane(this.editor.getWindows().getCanvas());
		ScrollRepainter repainter = new ScrollRepainter(this);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(repainter);
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(repainter);
		InputMap focusOut = scrollPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		focusOut.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "none");
		focusOut.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "none");
		focusOut.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "none");
		focusOut.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "none");
		scrollPane.setBorder(null);
		this.editor.getWindows().getDocumentPanel().add(contextMenu);
		int height = Preferences.pageHeight.value + 30;
		if (height > java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight()-250) {
			height = (int) java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 250;
		}
		setPreferredSize(new Dimension(Preferences.pageWidth.value + 60, height));
		add(scrollPane, BorderLayout.CENTER);
		new DropTarget(this, DnDConstants.ACTION_COPY, new DropHandler(editor), true);
		repaint();
	}

	/**
	 * Closes the current document, then inserts the new one at position 0 and moves the lock to
	 * it. index is one past the old current's position, which is where that document sits after
	 * the insert, so a cancelled dialog can restore it. Page rows and columns are reset to 1
	 * before either branch.
	 */
	public final void openDocument(String selection, boolean forceTemplate) {
		((OleDocument) current).close();
		String name = "";
		if (selection == null) {
			name = generateName();
		} else {
			name = selection;
		}
		int index = documents.indexOf(current);
		index += 1;
		OleDocument doc = new OleDocument(editor, name);
		doc.newDocument(forceTemplate);
		documents.add(0, doc);
		((OleDocument) current).setLocked(false);
		current = doc;
		((OleDocument) current).setLocked(true);
		Preferences.pageRowCount.value = 1;
		Preferences.pageColumnCount.value = 1;
		BooleanSetting input = new BooleanSetting(false, "", "");
		// The OK listener receives input; when input.value is still false once setVisible returns,
		// the new tab is dropped and the previous document becomes current and locked again.
		if (forceTemplate) {
			ModalDialog dialog = new ModalDialog(editor.getWindows().getFrame(), "New Formatted Document");
			JComponent panel = dialog.getMainPanel();
			JPanel settingsPanel = new JPanel(new GridBagLayout());
			settingsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			GridConstraints constraints = new GridConstraints();
			SeparatorComboBox styleComboBox = new SeparatorComboBox();
			styleComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
			StyleSheets.getInstance().populate(styleComboBox, true);
			styleComboBox.setSelectedIndex(0);
			JLabel label = new JLabel("Chemical Style Sheet:");
			constraints.anchor = GridBagConstraints.LINE_END;
			settingsPanel.add(label, constraints);
			GridConstraints cellConstraints = constraints.nextCell();
			cellConstraints.anchor = GridBagConstraints.LINE_START;
			settingsPanel.add(styleComboBox, cellConstraints);
			JCheckBox customDimensionsCheckbox = new JCheckBox("Use Custom Dimensions");
			GridConstraints rowConstraints = constraints.nextRow();
			rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
			rowConstraints.anchor = GridBagConstraints.LINE_START;
			settingsPanel.add(customDimensionsCheckbox, rowConstraints);
			SizeInputPanel sizePanel = new SizeInputPanel(editor);
			sizePanel.setBorder(new TitledBorder("Page Size"));
			rowConstraints = constraints.nextRow();
			rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
			rowConstraints.fill = GridBagConstraints.BOTH;
			settingsPanel.add(sizePanel, rowConstraints);
			// Size and margin panels start disabled; the custom-dimensions checkbox listener
			// receives both panels.
			SwingUtil.setEnabledRecursive(sizePanel, false);
			MarginsPanel marginsPanel = new MarginsPanel(editor, false);
			marginsPanel.refresh();
			marginsPanel.setBorder(new TitledBorder("Margins"));
			rowConstraints = constraints.nextRow();
			rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
			rowConstraints.fill = GridBagConstraints.BOTH;
			settingsPanel.add(marginsPanel, rowConstraints);
			SwingUtil.setEnabledRecursive(marginsPanel, false);
			JPanel pagePanel = new JPanel();
			pagePanel.setBorder(new TitledBorder("Pages"));
			pagePanel.add(new JLabel("Row Count:"));
			NumericTextField rowCount = new NumericTextField(2);
			rowCount.setText("1");
			pagePanel.add(rowCount);
			pagePanel.add(new JLabel("Column Count:"));
			NumericTextField columnCount = new NumericTextField(2);
			columnCount.setText("1");
			pagePanel.add(columnCount);
			rowConstraints = constraints.nextRow();
			rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
			rowConstraints.fill = GridBagConstraints.BOTH;
			settingsPanel.add(pagePanel, rowConstraints);
			customDimensionsCheckbox.addActionListener(new CheckboxSettingListener(this, sizePanel, customDimensionsCheckbox, marginsPanel));
			styleComboBox.addActionListener(new PageSizeListener(this, styleComboBox, sizePanel, rowCount, columnCount));
			JButton okButton = new JButton("Ok");
			okButton.addActionListener(new ApplyDialogListener(this, input, styleComboBox, customDimensionsCheckbox, sizePanel, marginsPanel, rowCount, columnCount, dialog));
			panel.add(settingsPanel, BorderLayout.NORTH);
			panel.add(SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(dialog, null), okButton }, null), BorderLayout.SOUTH);
			dialog.setVisible(true);
			if (!input.value) {
				((OleDocument) current).setLocked(false);
				current = documents.get(index);
				documents.remove(0);
				((OleDocument) current).setLocked(true);
				return;
			}
		} else {
			// Page counts are forced to 1 again after loadSecondary, so a plain new document
			// always starts as one page.
			PreferenceManager manager = new PreferenceManager(editor);
			manager.loadSecondary();
			Preferences.pageRowCount.value = 1;
			Preferences.pageColumnCount.value = 1;
		}
		((OleDocument) current).redo();
		// Opening a named document closes the only other tab when that tab has no file (the path
		// that setDocumentInfo names it by; the tab bar keeps its label as the save path), at most
		// one item and no molecules or spectra. This is skipped in OLE mode.
		if (selection != null && documents.size() == 2 && (!ChemDoodleLauncher.oleMode)) {
			OleDocument lastTemp = (OleDocument) documents.get(1);
			if (lastTemp.getDisplayName() == null && lastTemp.getUndoStack().size() <= 1 && lastTemp.getMolecules().isEmpty() && lastTemp.getSpectra().isEmpty()) {
				documents.remove(1);
			}
		}
		// Resets undo and redo and the menu state for whichever document is now current.
		editor.getUndoRedoController().reset();
		editor.getWindows().getMenuBar().updateMenuEnabled();
	}
	
	protected final void updateTitle() {
		editor.onUpdate();
	}

	public final void componentHidden(ComponentEvent e) {
		
	}

	public final void componentMoved(ComponentEvent e) {
		
	}

	public final void componentResized(ComponentEvent e) {
		if (editor.getToolBarManager().getViewBar().getZoomBox().isFitWidth()) {
			// Visible width minus 30 and the 10 px laid out between columns, over the total page
			// width. Width 1040 with 2 columns of 500 gives 1000/1000 = 1.
			double scale = (editor.getWindows().getCanvas().getVisibleRect().getWidth() - 30.0 - 10 * (Preferences.pageColumnCount.value - 1)) / (Preferences.pageWidth.value * Preferences.pageColumnCount.value);
			Preferences.scale.value = scale;
			editor.getWindows().getDocumentPanel().applyScale();
			editor.onUpdate();
		} else if (editor.getToolBarManager().getViewBar().getZoomBox().isFitPage()) {
			// Fit page also fits the height, using the view's visible height minus 50 and 10 px
			// per row gap, and keeps the smaller scale: width 1040 with 2 columns of 500 gives 1,
			// height 750 with one 1000 px row gives 0.7, so the scale is 0.7.
			double widthScale = (editor.getWindows().getCanvas().getVisibleRect().getWidth() - 30.0 - 10 * (Preferences.pageColumnCount.value - 1)) / (Preferences.pageWidth.value * Preferences.pageColumnCount.value);
			double heightScale = (editor.getWindows().getDocumentView().getVisibleRect().getHeight() - 50.0 - 10 * (Preferences.pageRowCount.value - 1)) / (Preferences.pageHeight.value * Preferences.pageRowCount.value);
			double scale = Math.min(widthScale, heightScale);
			Preferences.scale.value = scale;
			editor.getWindows().getDocumentPanel().applyScale();
			editor.onUpdate();
		}
	}

	public final void componentShown(ComponentEvent e) {
		
	}

	/**
	 * Returns the dialog result, or YES when no prompt is needed. For the current document the
	 * count uses the editor's live molecules and drawables instead of the stored molecules and
	 * spectra.
	 */
	public final int closeDocument(ChemDocument document) {
		OleDocument doc = (OleDocument) document;
		int objects = doc.getMolecules().size() + doc.getSpectra().size();
		boolean currentDocument = doc == current;
		if (currentDocument) {
			objects = editor.getDocument().getMolecules().size() + editor.getDocument().getDrawables().size();
		}
		// A prompt appears only when the document is unsaved and holds a molecule or spectrum;
		// otherwise it closes at once. The modified flag is set when the document is saved or
		// opened, and cleared by each edit.
		if (!doc.isSaved() && objects > 0) {
			// A document closed from another tab is made current first, so the prompt and the save
			// act on it.
			if (!currentDocument) {
				setCurrent(doc);
			}
			// With OLE id -1 the user is asked to save: YES saves through the file menu and
			// discards only when the save succeeds, NO discards, and any other answer keeps the
			// tab open.
			if (doc.getOleObjectId() == -1) {
				MessageDialog input = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Unsaved Changes", doc.getFileName() + " has unsaved changes, would you like to save?"), editor.getWindows().getFrame(), null);
				input.setIcon(MessageDialog.warningIcon);
				input.initialize();
				int result = input.getResult();
				if (result == DialogResult.YES) {
					boolean success = editor.getWindows().getMainMenuBar().getFileMenu().getNewItem().save();
					if (success && documents.size() > 0) {
						discardDocument(doc);
					}
				} else if (result == DialogResult.NO) {
					discardDocument(doc);
				}
				return result;
			} else {
				// Otherwise the question is whether to update the OLE object: YES copies the
				// document to the clipboard, NO calls closeOle, and both then discard it.
				MessageDialog input = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Update OLE Object", "Would you like to update the associated OLE object with your changes?"), editor.getWindows().getFrame(), null);
				input.setIcon(MessageDialog.warningIcon);
				input.initialize();
				int result = input.getResult();
				if (result == DialogResult.YES) {
					doc.copyToClipboard();
					discardDocument(doc);
				} else if (result == DialogResult.NO) {
					doc.closeOle();
					discardDocument(doc);
				}
				return result;
			}
		} else {
			// Without a prompt, a document whose OLE id is not -1 still has closeOle called before
			// it is discarded.
			if (doc.getOleObjectId() != -1) {
				doc.closeOle();
			}
			discardDocument(doc);
		}
		return DialogResult.YES;
	}

	/**
	 * A pending object edit on the current document is committed before the tab is removed.
	 */
	private void discardDocument(OleDocument doc) {
		if (doc == current) {
			editor.getObjectEditor().commitEdit();
		}
		super.removeDocument(doc);
	}
	
	public final PageRuler getNorthRuler() {
		return northRuler;
	}
	
	public final PageRuler getWestRuler() {
		return westRuler;
	}
	
	/**
	 * About one call in ten runs the check (nextFloat at or below 0.1); other calls do nothing.
	 * Each failure, whether a missing value, missing file, decrypt or parse error, or a mismatch,
	 * is raised as ActivationDialog and handled at the end.
	 */
	public static void checkLicense(AppLifecycle controller) {
		try {
			Random random = new Random();
			float rand = random.nextFloat();
			if (rand <= 0.1f) {
				if (LicenseChecker.title == null || LicenseChecker.elementHash == null || LicenseChecker.modifiedTime == null || LicenseChecker.isotopeHalfLife == null) {
					throw new ActivationDialog(5);
				}
				if (!Files.exists(AppPaths.constantsFile)) {
					throw new ActivationDialog(5);
				}
				// The constants file is decrypted with the home key and parsed as XML; its title,
				// elementHash, isotopeHalfLife and showElectronConfiguration values must all match
				// those held by LicenseChecker.
				try (BufferedReader reader = new BufferedReader(new StringReader(Cryptor.getHomeKeyCryptor().decrypt(FileUtil.readFile(AppPaths.constantsFile))))) {
					SAXBuilder builder = new SAXBuilder(false);
					// external entities are never resolved
					builder.setEntityResolver(new EntityResolver() {
						@Override
						public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
							return new org.xml.sax.InputSource(new StringReader(""));
						}
					});
					Document document = builder.build(reader);
					Element root = document.getRootElement();
					if (!LicenseChecker.title.equals(root.getChild("title").getAttributeValue("value"))) {
						throw new ActivationDialog(5);
					}
					if (!LicenseChecker.elementHash.equals(root.getChild("elementHash").getAttributeValue("value"))) {
						throw new ActivationDialog(5);
					}
					if (!LicenseChecker.isotopeHalfLife.equals(root.getChild("isotopeHalfLife").getAttributeValue("value"))) {
						throw new ActivationDialog(5);
					}
					if (LicenseChecker.showElectronConfiguration != (root.getChild("showElectronConfiguration").getAttribute("value").getBooleanValue())) {
						throw new ActivationDialog(5);
					}
				} catch (Exception e) {
					throw new ActivationDialog(5);
				}
				long modifiedTime = 0;
				try {
					modifiedTime = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
				} catch (IOException e) {
					throw new ActivationDialog(5);
				}
				// The title must also equal the MD5 of elementHash with the file's modification
				// time in milliseconds inserted after its sixth character and the user's home
				// directory appended, tying the file to that time and that home.
				String md5 = Cryptor.md5Hex(LicenseChecker.elementHash.substring(0, 6) + Long.toString(modifiedTime) + LicenseChecker.elementHash.substring(6) + System.getProperty("user.home"));
				if (!LicenseChecker.title.equals(md5)) {
					throw new ActivationDialog(5);
				}
				// A half-life of "-1" skips the time checks. Otherwise the value is a millisecond
				// time that must not be past, and when showElectronConfiguration is false it may
				// lie at most 5090400000 ms ahead.
				if (!LicenseChecker.isotopeHalfLife.equals("-1")) {
					long licenseTime = Long.parseLong(LicenseChecker.isotopeHalfLife);
					long current = System.currentTimeMillis();
					if (!LicenseChecker.showElectronConfiguration) {
						if (licenseTime - current > 5090400000L) {
							throw new ActivationDialog(5);
						}
					}
					if (current > licenseTime) {
						throw new ActivationDialog(5);
					}
				}
			}
		} catch (ActivationDialog e) {
			try {
				Files.delete(AppPaths.constantsFile);
			} catch (IOException ioe) {
				
			}
			MessageDialog input = new MessageDialog(MessageType.ERROR, e, controller.getMainWindow().getFrame(), null);
			input.initialize();
			controller.shutdown();
		}
	}

	/**
	 * Restores each file ending in "-autosave.icl" in the autosaves directory into a new tab, and
	 * does nothing when that directory is missing. One DocumentWriter reads every file.
	 */
	public final void autosave() {
		if (!Files.exists(AppPaths.autosavesDir) || !Files.isDirectory(AppPaths.autosavesDir)) {
			return;
		}
		DocumentWriter reader = new DocumentWriter();
		try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(AppPaths.autosavesDir);) {
			for (Iterator<Path> iterator = directoryStream.iterator(); iterator.hasNext();) {
				Path path = iterator.next();
				String name = path.getFileName().toString();
				if (name.endsWith("-autosave.icl")) {
					try {
						openDocument(FileUtil.stripExtension(name), false);
						try (InputSource stream = new InputSource(path)) {
							reader.read(stream);
						}
						// When the autosave records a file that still exists, the new tab at
						// position 0 is removed and that file opened instead, and the restore adds
						// a FileRestoreEdit ahead of the paste.
						if (reader.getFilePath() != null) {
							Path assignedFile = Paths.get(reader.getFilePath());
							if (Files.exists(assignedFile)) {
								documents.remove(0);
								editor.getWindows().getMainMenuBar().getFileMenu().getOpenItem().openFile(assignedFile, false, false);
							}
						}
						// Otherwise the tab is named by dropping the 13-character "-autosave.icl"
						// suffix and adding ".icl", so "ring-autosave.icl" becomes "ring.icl". The
						// content is pasted as one undoable compound action and the tab marked
						// saved.
						CompoundAction action = new CompoundAction(editor, "Restored from autosave");
						if (reader.getFilePath() != null && Files.exists(Paths.get(reader.getFilePath()))) {
							action.getActions().add(new FileRestoreEdit(editor));
						} else {
							((OleDocument) current).setFileName(name.substring(0, name.length() - 13) + ".icl");
						}
						PasteEdit paste = new PasteEdit(editor, reader.getMolecules(), reader.getSpectra());
						action.getActions().add(paste);
						action.apply();
						editor.getUndoRedoController().pushState(action, true);
						if (!editor.getDocument().getMolecules().isEmpty()) {
							editor.getTools().setActiveTool(editor.getTools().getDefaultTool());
						}
						((OleDocument) current).setSaved(true);
					} catch (Exception e) {
						// A file that fails is reported, then renamed with a ".corrupted" suffix,
						// replacing any earlier one, or deleted if the rename fails, so it no
						// longer matches the autosave suffix.
						MessageDialog input = new MessageDialog(MessageType.ERROR, new ExceptionMessage(path), editor.getWindows().getFrame(), null);
						input.initialize();
						try {
							Files.move(path, path.resolveSibling(name + ".corrupted"), StandardCopyOption.REPLACE_EXISTING);
						} catch (IOException ioe) {
							try {
								Files.delete(path);
							} catch (IOException eio) {
								eio.printStackTrace();
							}
							ioe.printStackTrace();
						}
						e.printStackTrace();
					}
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public final ScrollPane getScrollPane() {
		return scrollPane;
	}
	
	protected final void restoreState() {
		editor.getWindows().getMenuBar().updateMenuEnabled();
	}

	/**
	 * Removal from the tab bar goes through discardDocument, so a pending object edit on the
	 * current document is committed first.
	 */
	protected final void removeDocument(ChemDocument doc) {
		discardDocument((OleDocument) doc);
	}

}
