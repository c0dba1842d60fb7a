/*
 * Exports selected sequences to a file. It builds an export dialog, and only if that dialog
 * reports it is not open does it go on: it runs a random licence check, asks for a save path,
 * picks a format and writes. The format comes from the chooser's filter or the file's extension,
 * falling back to BTP, and the path is given that format's extension. An existing file needs a yes
 * before it is overwritten. A trial version, or a non-BTP format while heliumPresent holds, gets a
 * warning instead of a write.
 */
package unnamed;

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
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import gui.twod.DocumentView;

public final class ExportAction extends MenuAction {

	public ExportAction(final MainController f) {
		super(f, "Export...");
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_E, MENU_SHORTCUT_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		final ExportDialog exportSettingsDialog = new ExportDialog(this.toolHost);
		// When isOpen is true after the dialog is built, perform does nothing.
		if (!exportSettingsDialog.isOpen()) {
			// Exactly one of three licence checks runs, each for about a third of rolls: below 0.33,
			// below 0.66, or the rest.
			final float roll = new Random().nextFloat();
			if (roll < 0.33f)  {
				LicenseChecker.periodicCheck(this.toolHost);
			}
			else if (roll < 0.66f) {
				DocumentView.checkLicense(this.toolHost);
			}
			else {
				GraphSubstructureMatcher.verifyLicense(this.toolHost);
			}
			
			// The suggested name is the document's display name, or its file name when the display
			// name is null.
			if (this.toolHost.getUiContext().getView().getCurrent().getDisplayName() == null) {
				this.toolHost.getFileChooser().setSelectedFile(new File(this.toolHost.getUiContext().getView().getCurrent().getFileName()));
			}
			else {
				this.toolHost.getFileChooser().setSelectedFile(new File(this.toolHost.getUiContext().getView().getCurrent().getDisplayName()));
			}
			final int returnVal = this.toolHost.getFileChooser().showSaveDialog(this.toolHost.getUiContext().getFrame());
			// TODO: default to saving in the same directory as the original file
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				final File selectedFile = this.toolHost.getFileChooser().getSelectedFile();
				// TODO: if multiple active file filters exist?
				final Object filter = this.toolHost.getFileChooser().getFileFilter();
				// A format's filter picks the format by its first extension; "All Files" takes it
				// from the typed file's extension, and the document format when that names none.
				final String extension = filter instanceof ExtensionFileFilter ? ((ExtensionFileFilter) filter).getExtensions()[0] : FileUtil.getExtension(selectedFile.getName());
				// A null result from forExtension, meaning no format claims the extension, falls
				// back to BTP.
				final BioTupleProductKind exportFormat = BioTupleProductKind.forExtension(extension) != null ? BioTupleProductKind.forExtension(extension) : BioTupleProductKind.BTP;
				
				// The absolute path is given the chosen format's first extension, so the exists
				// check, the write and the reopen below all use this adjusted path, not the typed
				// one.
				final String selectedFilePath = FileUtil.withExtension(selectedFile.toPath().toAbsolutePath().toString(), exportFormat.getDescriptor().getExtensions()[0], exportFormat.getDescriptor());
				
				final Path newExportedFilePath = Paths.get(selectedFilePath);
				
				// confirmExport runs before the overwrite question. A false result skips both the
				// question and the write.
				boolean validSettings = exportFormat.confirmExport(this.toolHost);
				
				if (validSettings && Files.exists(newExportedFilePath)) {
					final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Already Exists", newExportedFilePath.getFileName() + " already exists, would you like to overwrite it?"), this.toolHost.getUiContext().getFrame(), null);
					dialog.initialize();
					if (dialog.getResult() == DialogResult.YES) {
						// On yes, open documents with this path are removed from the view before
						// the file is written.
						this.toolHost.getUiContext().getView().removeDocumentsNamed(selectedFilePath); // TODO: this might not be where I want this to go?
						validSettings = true;
					}
					else {
						validSettings = false;
					}
				}
				if (validSettings) {
					if (!SaveTarget.isFullVersion()) {
						// TODO: check for trial version limits
						new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), this.toolHost.getUiContext().getFrame(), null).initialize();
					}
					else if (exportFormat == BioTupleProductKind.BTP || !LicenseChecker.heliumPresent) {
						// Only the sequences picked in the export dialog are written, not the
						// whole model.
						final ArrayList<Sequence> select = exportSettingsDialog.getSelected();
						
						this.writeFile(selectedFilePath, exportFormat, newExportedFilePath.getFileName().toString(), select);
						
						
						// The current tab is marked saved first. openPath with false, false then
						// opens or selects a tab for the written file without marking that tab
						// saved.
						this.toolHost.getUiContext().getView().getCurrent().setSaved(true);
						new OpenAction(this.toolHost).openPath(newExportedFilePath, false, false);
						this.toolHost.refresh();
					}
					else {
						new MessageDialog(MessageType.WARNING, new StudentRestrictionDialog(), this.toolHost.getUiContext().getFrame(), null).initialize();
					}
				}
			}
			
		}
	}
	
	/**
	 * Writes UTF-8 through a buffered stream that try-with-resources closes. The path is added to
	 * recent files, and the File menu is rebuilt, only if the write throws nothing. A missing file
	 * and other IO errors each show their own dialog and are not rethrown, so perform continues
	 * after this call either way.
	 */
	private void writeFile(final String filePath, final BioTupleProductKind exportFormat, final String tabName, final ArrayList<Sequence> select) {
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(filePath)), "UTF-8"))){
			final DocumentProperties properties = new DocumentProperties();
			properties.setUserData(new TreeSnapshot());
			// The tab name handed to the exporter is the bare file name of the adjusted path.
			SequenceExporter.writeSequenceList(exportFormat, out, tabName, properties, select);
			
			RecentFiles.add(filePath);
			this.toolHost.getUiContext().getProject().createFileMenu().reloadMenus();
			
			final RecentFiles saveAs = new RecentFiles();
			// Saves the recent-files list so the entry added above persists.
			RecentFiles.save();
		}
		catch (final FileNotFoundException fnf) {
			fnf.printStackTrace();
			new MessageDialog(MessageType.WARNING, new FileNotFoundMessage(), this.toolHost.getUiContext().getFrame(), null).initialize();
		}
		catch (final IOException io) {
			io.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ExceptionMessage(io), this.toolHost.getUiContext().getFrame(), null).initialize();
		}
	}
	
}
