/*
 * Applies a named settings preset to the editor's display preferences and, on request, to the open
 * document, offering to restyle fonts and rescale the drawing when the preset changes them.
 * Built-in presets are read from bundled resources into the inherited built-in list, while the
 * base class gathers user files ending in .cds whose text contains stroke_style. applyPreset picks
 * a preset text by the option's index from one of those two lists, drops its first line (the
 * name), imports the rest and gathers the resulting edits for the caller.
 */
package unnamed;

import gui.twod.OleDocument;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ChemDocSettingsList extends SettingsPresetList {
	public ChemDocSettingsList() {
		super(".cds", "stroke_style");
	}
	
	/**
	 * Returns null when the selection is not a PageSizeOption, such as the "Default" or
	 * "SEPARATOR" strings that populateMenu adds; otherwise returns the edits made, which stay
	 * empty when selected is false.
	 */
	public final ArrayList applyPreset(Object selection, AppLifecycle app, boolean selected, boolean prompt) {
		if (selection instanceof PageSizeOption) {
			EditorApp editor = (EditorApp)app;
			ArrayList edits = new ArrayList();
			PageSizeOption option = (PageSizeOption)selection;
			// Read before the import so that the bond length set by the preset can be compared
			// against it afterwards.
			float oldBond = Preferences.bondsLength.value;
			String importedSettings = option.isFallback() ? (String)loadPresets.get(option.getIndex()) : (String)files.get(option.getIndex());
			// Everything after the first newline is the settings body; the first line is the
			// preset name that the menu shows.
			importedSettings = importedSettings.substring(importedSettings.indexOf("\n") + 1, importedSettings.length());
			SequenceAligner.importPreferences(Preferences.displaySettings, importedSettings);
			editor.getTools().refresh();
			if (selected) {
				// Style edits are gathered first, so they come ahead of any font or scaling edits
				// in the returned list.
				edits.addAll(StyleSheets.collectMatches(editor, editor.getDocument().getAtoms(), editor.getDocument().getDrawables(), editor.getDocument().getMolecules(), false));
				if (prompt) {
					if (!editor.getDocument().getAtoms().isEmpty()) {
						MessageDialog dialog;
						(dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Changed Fonts", "Would you like to conform all fonts?"), editor.getWindows().getFrame(), null)).initialize();
						if (dialog.getResult() == DialogResult.YES) {
							StyleTable table;
							(table = new StyleTable(editor, editor.getDocument().getAtoms(), ActionKind.DISPLAY, Preferences.displayFont.value)).apply();
							edits.add(table);
							(table = new StyleTable(editor, ActionKind.CAPTION, editor.getDocument().getMolecules(), Preferences.captionFont.value)).apply();
							edits.add(table);
						}
						// Runs whether or not the user accepted the font change.
						editor.refreshDocument();
					}
					float newBond;
					// Scaling is offered only when the length really changed, the new value is
					// non-zero, and the document holds more than two atoms or at least one
					// molecule.
					if ((newBond = Preferences.bondsLength.value) != oldBond && newBond != 0 && (editor.getDocument().getAtoms().size() > 2 || !editor.getDocument().getMolecules().isEmpty())) {
						MessageDialog dialog;
						(dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Changed Bond Length", "The bond length has been changed, would you like to scale all contents accordingly?"), editor.getWindows().getFrame(), null)).initialize();
						if (dialog.getResult() == DialogResult.YES) {
							// The same factor is used on both axes, so a change from 30 to 20
							// gives a scale of about 0.667 and shrinks everything uniformly.
							float scale = newBond / oldBond;
							edits.add(editor.getTools().scale(scale, scale, null, null, false));
						}
					}
				}
			}
			((OleDocument)editor.getWindows().getDocumentView().getCurrent()).setDocumentName(option.toString());
			return edits;
		}
		return null;
	}
	
	@Override
	protected final void loadPresets() {
		try {
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/ACSDocument1996.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/AdvSynthCatal.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/JChinChemSoc.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/JHetChem.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/JMolMod1Col.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/JMolMod2Col.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/Nature.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/PhytomedicineDocument.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/RSC1Col.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/RSC2Col.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/ScienceOfSynthesisDocument.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/SYNTHESISSYNLETTDocument.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/VerlagHelvChim.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
			try (InputStream stream = FileUtil.getResourceStream("materials/chemicalDocumentSettings/WileyDocument.cds")) {
				loadPresets.add(FileUtil.readAll(stream));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
