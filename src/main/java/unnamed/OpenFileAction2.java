/*
 * A menu action for opening a structure file, with the menu modifier plus O as its shortcut.
 * perform shows the primary file chooser and, if a path is approved, calls openFile and stores the
 * chooser's directory. openFile shows a wait cursor and rejects missing or empty files. If the
 * document is already open, it only brings it forward. Otherwise it reads a four-line header,
 * works out the format, loads the file, updates the recent-file list or trims the history, and
 * pushes a history entry. Every exit puts the original cursor back.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import gui.twod.DocumentView;

public final class OpenFileAction2 extends MenuAction {
	public OpenFileAction2(final Project app) {
		super(app, "Open...");
	}

	@Override
	public final void perform() {
		FileChooserAdapter chooser = this.sessionHost.getFileChooserManager().getPrimaryChooser();
		int result = chooser.showOpenDialog(this.sessionHost.getViewHost().getFrame());
		if (result == JFileChooser.APPROVE_OPTION) {
			// A null path after approval opens nothing and leaves the stored directory unchanged.
			Path f = this.sessionHost.getFileChooserManager().getPrimaryChooser().getSelectedPath();
			if (f != null) {
				this.openFile(f, false, true);

				this.sessionHost.getFileChooserManager().updatePath(this.sessionHost.getFileChooserManager().getPrimaryChooser().getDirectory2());
			}
		}
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_O, MENU_SHORTCUT_MASK);
	}

	/**
	 * replaceCurrent reloads into the current document and trims history.
	 * markSaved marks the opened document as matching its file at the end.
	 */
	public final void openFile(Path path, boolean replaceCurrent, boolean markSaved) {
		final Random random = new Random();
		// nextFloat returns a value in [0, 1), so each branch is taken about a third of the time.
		// For example, 0.5 is not below 0.33 but is below 0.66, so it takes the second check.
		float generalProbability = random.nextFloat();
		// runs one of three checks, picked at random
		if (generalProbability < 0.33F) {
			LicenseChecker.periodicCheck(this.sessionHost);
		} else if (generalProbability < 0.66F) {
			DocumentView.checkLicense(this.sessionHost);
		} else {
			GraphSubstructureMatcher.verifyLicense(this.sessionHost);
		}

		Cursor oldCursor = this.sessionHost.getViewHost().getFrame().getCursor();
		this.sessionHost.getViewHost().getFrame().setCursor(CursorManager2.waitCursor);
		// The wait cursor was set just above, so every early return must restore the old cursor
		// first.
		if (!Files.exists(path)) {
			MessageDialog dlgNotFound = new MessageDialog(MessageType.ERROR, new MissingFileMessage(path.toAbsolutePath().toString()), this.sessionHost.getViewHost().getFrame(), null);
			dlgNotFound.initialize();
			this.sessionHost.getViewHost().getFrame().setCursor(oldCursor);
			return;
		}

		try {
			// A zero-length file is reported by its file name only. If the size cannot be read,
			// the stack trace is printed and opening continues.
			if (Files.size(path) == 0) {
				MessageDialog dlgEmptyFile = new MessageDialog(MessageType.ERROR, new EmptyFileMessage(path.getFileName().toString()), this.sessionHost.getViewHost().getFrame(), null);
				dlgEmptyFile.initialize();
				this.sessionHost.getViewHost().getFrame().setCursor(oldCursor);
				return;
			}
		} catch (IOException ioe) {
			// we'll just go with it
			ioe.printStackTrace();
		}

		// This is set to false only when no format can be found, and then the history and
		// recent-file updates are skipped.
		boolean acceptOpenFile = true;
		// A path that is already open is only activated unless replaceCurrent is set.
		if (this.sessionHost.getEditorContext().getView().containsDocument(path.toAbsolutePath().toString(), null) && !replaceCurrent)
			this.sessionHost.getEditorContext().getView().selectDocument(path.toAbsolutePath().toString(), null);
		else {
			// If reading the header fails, the error is shown and the open stops.
			String header = null;
			// The header read uses its own input source, closed by try-with-resources, so the load
			// below opens a fresh source from the start of the file.
			try (InputSource resource = new InputSource(path)) {
				TextScanner is = new TextScanner(resource.getReader());
				header = is.readLines(4);
			} catch (Exception e) {
				this.sessionHost.getViewHost().getFrame().setCursor(oldCursor);
				MessageDialog d = new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.sessionHost.getViewHost().getFrame(), null);
				d.initialize();
				e.printStackTrace();
				return;
			}
			boolean tabOpened = false;
			try (InputSource resource = new InputSource(path)) {
			// The extension is tried first, and the header lines are used only when the extension
			// gives no format.
			FileFormat format = FileFormat.fromExtension(FileUtil.getExtension(path.getFileName().toString()));
			if (format == null)
				format = FileFormat.fromHeader(header);
			if (format != null) {
				// When replacing, the file loads into the current document, so no tab is opened
				// and tabOpened stays false.
				if (!replaceCurrent) {
					this.sessionHost.getEditorContext().getView().openDocument(path.getFileName().toString(), false);
					tabOpened = true;
				}
				this.sessionHost.getTools().loadStructure(format, resource);
				// For PDB and MMTF, the raw file is also stored on the scene objects together with
				// its file name. MMTF bytes are stored as Base64 text and PDB as the file's text.
				if (format == FileFormat.PDB || format == FileFormat.MMTF) {
					String pdbCode = "";
					if (format == FileFormat.MMTF) {
						byte mmtf[] = Files.readAllBytes(Paths.get(path.toAbsolutePath().toString()));
						pdbCode = Base64.encodeToString(mmtf, false);
					} else {
						pdbCode = FileUtil.readFile(path);
						}
					(this.sessionHost.getObjects()).setContent(pdbCode);
					(this.sessionHost.getObjects()).setFileName(path.getFileName().toString());
				}
			} else {
				MessageDialog dlgNoType = new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(path.toAbsolutePath().toString()), this.sessionHost.getViewHost().getFrame(), null);
				dlgNoType.initialize();
				acceptOpenFile = false;
			}
			if (acceptOpenFile) {
				if (replaceCurrent) {
					// Pops the undo stack down to a single entry, then resets the history and
					// empties redo, so earlier edits are dropped.
					while (this.sessionHost.getHistory().getUndoStack().size() > 1)
						this.sessionHost.getHistory().getUndoStack().pop();
					this.sessionHost.getHistory().reset();
					this.sessionHost.getHistory().getRedoStack().clear();
				} else {
					// The path is added to the recent files, the File menu is reloaded and the
					// list is saved. After that the view records the document's path and format.
					RecentFiles.add(path.toAbsolutePath().toString());
					this.sessionHost.getViewHost().getFileMenu().reloadMenus();
					new RecentFiles();
					RecentFiles.save();
					this.sessionHost.getEditorContext().getView().setDocumentInfo(null, path.toAbsolutePath().toString(), format);
				}
				// This entry is pushed for both new and replacing opens, after any history
				// trimming above.
				ViewerSpectrumAction spectrumAction = new ViewerSpectrumAction(this.sessionHost, path.getFileName().toString());
				this.sessionHost.getHistory().pushState(spectrumAction, true);
				this.sessionHost.refresh();
				if (markSaved) {
					this.sessionHost.getEditorContext().getView().getCurrent().setSaved(true);
				}
			}
			} catch (Exception e) {
				// Any failure during import resets a tab opened by this call and shows an error dialog.
				if (tabOpened) this.sessionHost.getEditorContext().getView().resetCurrent();
				this.sessionHost.getViewHost().getFrame().setCursor(oldCursor);
				MessageDialog d = new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.sessionHost.getViewHost().getFrame(), null);
				d.initialize();
			}
		}
		this.sessionHost.getViewHost().getFrame().setCursor(oldCursor);
		return;
	}
}
