/*
 * A Save As menu action bound to S with the menu shortcut mask plus Shift. It asks for a target
 * file and writes the current document there. saveWithDialog runs one license check and preselects
 * the tab's name in the file chooser. It then derives the export format and final path from the
 * chosen filter or typed extension, asks before overwriting, and hands the write to writeToFile.
 * On success it rebinds the tab to the new name, path and format, marks it saved and refreshes the
 * title. SaveAction reuses both methods.
 */
package unnamed;

import gui.twod.DocumentView;

import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAsAction2 extends MenuAction {
	public SaveAsAction2() { }

	public SaveAsAction2(final MainController f) {
		super(f, "Save As...");
	}

	@Override
	public final void perform() {
		saveWithDialog();
	}

	@Override
	public final void customizeItem(final JMenuItem item) { }

	@Override
	public final void customizeItem(final JMenuItem item, final int metaKeyMask) { }

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// The plus acts as a bitwise or only while MENU_SHORTCUT_MASK and SHIFT_DOWN_MASK share no
		// bits.
		return KeyStroke.getKeyStroke(KeyEvent.VK_S,
				MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
	}

	/**
	 * Returns 1 when the document was written and the tab updated. Returns 0 on cancel, a vetoed
	 * export, a declined overwrite, either restriction or a failed write.
	 */
	protected final int saveWithDialog() {
		final Random rand = new Random();
		// nextFloat lies in [0, 1); for example 0.5 fails the first test and passes the second, so
		// DocumentView.checkLicense runs.
		final float r = rand.nextFloat();
		// One of three license checks, picked at random
		if (r < 0.33f) {
			LicenseChecker.periodicCheck(this.toolHost);
		} else if (r < 0.66f) {
			DocumentView.checkLicense(this.toolHost);
		} else {
			GraphSubstructureMatcher.verifyLicense(this.toolHost);
		}
		final DocumentTabs documentTabs = (DocumentTabs) this.toolHost.getUiContext().getView();
		JFileChooser saveChooser;
		// A tab without a display name has no path yet, so the chooser is preselected with its
		// bare file name instead.
		if (documentTabs.getCurrent().getDisplayName() == null) {
			saveChooser = this.toolHost.getFileChooser();
			final DocumentTabs documentTabs2 = (DocumentTabs) this.toolHost.getUiContext().getView();
			saveChooser.setSelectedFile(new File(documentTabs2
					.getCurrent().getFileName()));
		} else {
			saveChooser = this.toolHost.getFileChooser();
			final DocumentTabs documentTabs3 = (DocumentTabs) this.toolHost.getUiContext().getView();
			saveChooser.setSelectedFile(new File(documentTabs3
					.getCurrent().getDisplayName()));
		}
		// Each step asks getFileChooser again, so this relies on it returning the same chooser
		// whose selection was set above.
		final int returnVal = this.toolHost.getFileChooser()
				.showSaveDialog(this.toolHost.getMainWindow().getFrame());

		// Cancel, close and error all return 0 without touching the document.
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return 0;
		}

		final File selectedFile = this.toolHost.getFileChooser()
				.getSelectedFile();
		// The first extension of the chosen filter decides the export format; "All Files" takes it
		// from the typed file's extension, and the document format when that names none.
		final Object filter = this.toolHost.getFileChooser().getFileFilter();
		final BioTupleProductKind typedFormat = BioTupleProductKind.forExtension(filter instanceof ExtensionFileFilter
				? ((ExtensionFileFilter) filter).getExtensions()[0] : FileUtil.getExtension(selectedFile.getName()));
		// Example: with All Files chosen and a typed extension that forExtension does not
		// recognize, typedFormat is null and BTP is used.
		final BioTupleProductKind exportFormat = typedFormat != null ? typedFormat : BioTupleProductKind.BTP;
		final String fileExtension = exportFormat.getDescriptor().getExtensions()[0];
		// The existence check, overwrite prompt and write below all use this derived path, not the
		// name as typed.
		final String newFullPath = FileUtil.withExtension(
				selectedFile.getPath(), fileExtension, exportFormat.getDescriptor());
		final Path newPath = Paths.get(newFullPath);
		// When confirmExport returns false, no overwrite prompt appears and the method ends with
		// 0.
		boolean performSave = exportFormat.confirmExport(this.toolHost);
		if (performSave && Files.exists(newPath)) {
			performSave = false;
			final DialogMessage message = new DialogMessage("Already Exists", newPath.getFileName() + " already exists, would you like to overwrite it?");
			final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, message, this.toolHost.getMainWindow().getFrame(), null);
			dialog.initialize();
			// Only an explicit YES restores performSave. Open tabs named by the overwritten path
			// are removed before the write.
			if (dialog.getResult() == DialogResult.YES) {
				performSave = true;
				final DocumentTabs documentTabs4 = (DocumentTabs) this.toolHost.getUiContext().getView();
				documentTabs4.removeDocumentsNamed(newFullPath);
			}
		}
		if (performSave) {
			// Nothing is written when isFullVersion is false, even after the user has confirmed an
			// overwrite.
			if (!SaveTarget.isFullVersion()) {
				final MessageDialog dialog = new MessageDialog(MessageType.WARNING,
						new TrialRestrictionDialog(), this.toolHost.getMainWindow().getFrame(), null);
				dialog.initialize();
				return 0;
			}
			// BTP can always be written. Any other format needs LicenseChecker.heliumPresent;
			// without it the student restriction warning is shown and 0 is returned.
			if (exportFormat == BioTupleProductKind.BTP || !LicenseChecker.heliumPresent) {
				// writeToFile reports its own errors and does not rethrow; a failed write leaves the
				// tab and the saved flag as they were.
				if (!this.writeToFile(newFullPath, exportFormat, newPath.getFileName().toString())) {
					return 0;
				}
				final DocumentTabs documentTabs4 = (DocumentTabs) this.toolHost.getUiContext().getView();
				final String fileName = newPath.getFileName()
						.toString();
				// The tab takes the new name, path and format only after writeToFile has
				// succeeded.
				documentTabs4.setDocumentInfo(fileName, newFullPath, exportFormat);
				final DocumentTabs documentTabs5 = (DocumentTabs) this.toolHost.getUiContext().getView();
				documentTabs5.getCurrent().setSaved(true);
				this.toolHost.updateTitle();
				return 1;
			}
			final MessageDialog dialog2 = new MessageDialog(MessageType.WARNING,
					new StudentRestrictionDialog(), this.toolHost.getMainWindow().getFrame(), null);
			dialog2.initialize();
		}
		// Reached after a declined or vetoed save, or after the student restriction warning.
		return 0;
	}

	/**
	 * Writes the selected document as UTF-8 in the given format. The stream is closed by
	 * try-with-resources even when writing fails. Returns whether the document was written.
	 */
	protected final boolean writeToFile(final String filePath, final BioTupleProductKind exportFormat,
			final String fileName) {
		// FileOutputStream throws FileNotFoundException when the path cannot be opened for
		// writing, for example a directory or a missing parent folder.
		try (final BufferedWriter writer = new BufferedWriter(
				new OutputStreamWriter(new BufferedOutputStream(
						new FileOutputStream(filePath)), "UTF-8"))) {
			final SequenceExporter sequenceExporter = this.toolHost.getToolbar();
			final DocumentTabs documentTabs = (DocumentTabs) this.toolHost.getUiContext().getView();
			sequenceExporter.writeSequence(exportFormat, writer, fileName,
					documentTabs.getCurrent().getUndoManager());
			// Only a write that finished without an exception is added to the recent list; the
			// File menu is then reloaded and the list saved.
			RecentFiles.add(filePath);
			final MainMenuBar menuBar = (MainMenuBar) this.toolHost.getUiContext().getProject();
			final FileMenu fileMenu = menuBar.getFileMenu();
			fileMenu.reloadMenus();
			final RecentFiles recentFiles2 = new RecentFiles();
			recentFiles2.save();
			return true;
		} catch (final FileNotFoundException ex) {
			ex.printStackTrace();
			final MessageDialog dialog = new MessageDialog(MessageType.WARNING,
					new FileNotFoundMessage(), this.toolHost.getMainWindow().getFrame(), null);
			dialog.initialize();
		} catch (final IOException ex2) {
			ex2.printStackTrace();
			final MessageDialog dialog2 = new MessageDialog(MessageType.ERROR,
					new ExceptionMessage(ex2), this.toolHost.getMainWindow().getFrame(), null);
			dialog2.initialize();
		}
		// Reached only through one of the caught exceptions.
		return false;
	}
}
