package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import gui.twod.DocumentView;

/**
 * Opens a file into its own tab. When replaceCurrent is true, it loads into the current tab
 * instead.
 */
public final class OpenAction extends MenuAction {
	
	public OpenAction(final MainController f) {
		super(f, "Open...");
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_O, MENU_SHORTCUT_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		final int returnValue = this.toolHost.getFileChooser().showOpenDialog(this.toolHost.getUiContext().getFrame());
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			final Path path;
			// Only a non-null path is opened.
			if ((path = this.toolHost.getFileChooser().getSelectedFile().toPath()) != null) {
				this.openPath(path, false, true);
			}
		}
	}
	
	/**
	 * replaceCurrent true: no new tab and no recent-files entry, the undo stack is trimmed and the
	 * redo stack cleared. markSaved true: the tab is marked saved after loading.
	 */
	public final void openPath(final Path path, final boolean replaceCurrent, final boolean markSaved) {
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
		final Cursor beforeCursor = this.toolHost.getUiContext().getFrame().getCursor();
		this.toolHost.getUiContext().getFrame().setCursor(CursorManager2.waitCursor);
		
		
		// Check that file path exists
		if (!Files.exists(path)) {
			new MessageDialog(MessageType.ERROR, new MissingFileMessage(path.toAbsolutePath().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
			this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
			return;
		}
		// check that file size isnt 0
		try {
			if (Files.size(path) == 0) {
				new MessageDialog(MessageType.ERROR, new DataFormatException(path.getFileName().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				return;
			}
		} catch (final IOException io) {
			// A failed size check is only printed, and opening continues.
			io.printStackTrace();
		}
		// A path already open in a tab is brought to front instead of being loaded again, unless
		// loading as a new document.
		if (this.toolHost.getUiContext().getView().containsDocument(path.toAbsolutePath().toString(), null) && !replaceCurrent) {
			this.toolHost.getUiContext().getView().selectDocument(path.toAbsolutePath().toString(), null);
		}
		else {
			// Get the header of the file, used to detect the format when the extension is not recognised
			String headers = null;
			try (InputSource source = new InputSource(path)) {
				headers = new TextScanner(source.getReader()).readLines(4);
			} catch (final Exception io) {
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.toolHost.getUiContext().getFrame(), null).initialize();
				io.printStackTrace();
				return;
			}
			boolean parsedFile = false, tabOpened = false;
			// try to parse the selected file
			try (InputSource source = new InputSource(path)) {
				// Determine the export format
				BioTupleProductKind format = BioTupleProductKind.forExtension(FileUtil.getExtension(path.getFileName().toString()));
				if (format == null) {
					format = BioTupleProductKind.detectFromText(headers);
				}
				
				
				if (format != null) {
					if (!replaceCurrent) {
						// Only a normal open gets its own tab.
						this.toolHost.getUiContext().getView().openDocument(path.getFileName().toString(), false);
						tabOpened = true;
					}
					this.toolHost.getToolbar().importSequence(format, source);
					parsedFile = true;
				}
				else {
					new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(path.toAbsolutePath().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
				}
				if (parsedFile) {
					if (replaceCurrent) {
						// Keep only the two oldest undo entries and drop the redo history
						while(2 < this.toolHost.getCommandExecutor().getUndoStack().size()){
							this.toolHost.getCommandExecutor().getUndoStack().pop();
						}
						this.toolHost.getCommandExecutor().getRedoStack().clear();
					}
					else {
						// The path goes into recent files and the file menu is rebuilt, only for
						// normal opens.
						RecentFiles.add(path.toAbsolutePath().toString());
						this.toolHost.getUiContext().getProject().createFileMenu().reloadMenus();
						
						final RecentFiles openFile = new RecentFiles();
						RecentFiles.save();
						
						// The command is pushed without being executed, because the load above has
						// already happened.
						final OpenFileCommand openFileCmd = new OpenFileCommand(this.toolHost, path.getFileName().toString());
						this.toolHost.getCommandExecutor().pushState(openFileCmd, true);
						this.toolHost.getUiContext().getView().setDocumentInfo(null, path.toAbsolutePath().toString(), format);
					}
					// FileMenu.openFile always passes true here.
					if (markSaved) {
						this.toolHost.getUiContext().getView().getCurrent().setSaved(true);
					}
	
					this.toolHost.markTranslated();
					
					this.toolHost.onUpdate();
				}
				
			} catch (final Exception e) {
				//Always make sure the cursor is reverted to its old state no matter what
				if (tabOpened) this.toolHost.getUiContext().getView().resetCurrent();
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.toolHost.getUiContext().getFrame(), null).initialize();
			}
			
		}
		// Restores the cursor and refreshes menu enablement on every path that reaches the end,
		// including a switch to an already open tab.
		this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
		this.toolHost.getUiContext().getProject().updateMenuEnabled();
	}
	
}
