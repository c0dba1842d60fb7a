package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action to import the sequences of a file into the current document.
 */
public final class ImportAction extends MenuAction {

	public ImportAction(final MainController f) {
		super(f, "Import...");
	}
	
	/**
	 * Imports into the current document, not a new tab. No recent-files entry is made.
	 */
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_I, MENU_SHORTCUT_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		if (this.toolHost.getFileChooser().showOpenDialog(this.toolHost.getUiContext().getFrame()) == JFileChooser.APPROVE_OPTION) {
			
		
			final Path path = this.toolHost.getFileChooser().getSelectedFile().toPath();
			// Remember state
			final Cursor beforeCursor = this.toolHost.getUiContext().getFrame().getCursor();
			// Set state to loading
			this.toolHost.getUiContext().getFrame().setCursor(CursorManager2.waitCursor);
			
			
			// Check that file path exists
			if (!Files.exists(path)) {
				// A missing file shows an error and restores the cursor before returning.
				new MessageDialog(MessageType.ERROR, new MissingFileMessage(path.toAbsolutePath().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				return;
			}
			// check that file size isnt 0
			try {
				// An empty file is rejected as a data format error.
				if (Files.size(path) == 0) {
					new MessageDialog(MessageType.ERROR, new DataFormatException(path.getFileName().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
					this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
					return;
				}
			} catch (final IOException io) {
				io.printStackTrace();
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				return;
			}
			// Get the header of the file, used to detect the format when the extension is not recognised
			String headers = null;
			try (InputSource source = new InputSource(path)) {
				// Only the first four lines are read for detection. If reading fails, the open stops.
				headers = new TextScanner(source.getReader()).readLines(4);
			} catch (final Exception io) {
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.toolHost.getUiContext().getFrame(), null).initialize();
				io.printStackTrace();
				return;
			}
			boolean parsedFile = false;
			// try to parse the selected file
			try (InputSource source = new InputSource(path)) {
				// Determine the export format
				BioTupleProductKind format = BioTupleProductKind.forExtension(FileUtil.getExtension(path.getFileName().toString()));
				// The extension wins. Header detection runs only when the extension maps to no
				// format.
				if (format == null) {
					format = BioTupleProductKind.detectFromText(headers);
				}
				ArrayList<Sequence> moleculesRead = null;
				if (format != null) {
					final SequenceFormat exportFormat = format.createReader();
					exportFormat.parse(source);
					// The parsed sequences are appended to the model directly.
					this.toolHost.getModel().getSequences().addAll(exportFormat.getItems());
					moleculesRead = exportFormat.getItems();
					this.toolHost.onUpdate();
					parsedFile = true;
				}
				else {
					new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(path.toAbsolutePath().toString()), this.toolHost.getUiContext().getFrame(), null).initialize();
				}
				
				if (parsedFile) {
					// Pushed without execute() because the sequences were already added above.
					final InsertSequencesAction openFileCmd = new InsertSequencesAction(this.toolHost, moleculesRead, this.toolHost.getModel().getSequences().size() - moleculesRead.size());
					this.toolHost.getCommandExecutor().pushState(openFileCmd, true);
	
					// translate runs before the final refresh, as in OpenAction.openPath.
					this.toolHost.markTranslated();
					
					this.toolHost.onUpdate();
				}
				
			} catch (final Exception e) {
				//Always make sure the cursor is reverted to its old state no matter what
				this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), this.toolHost.getUiContext().getFrame(), null).initialize();
			}
			
			
			// Restores the cursor on every path that reaches here, including after a caught
			// exception.
			this.toolHost.getUiContext().getFrame().setCursor(beforeCursor);
		}
	}
}
