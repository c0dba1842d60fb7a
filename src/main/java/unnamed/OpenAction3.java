/*
 * Opens a document file chosen by the user or passed in by a caller. perform shows the primary
 * file chooser and hands the chosen path to openFile. openFile runs one of three license checks
 * picked at random, shows a wait cursor and rejects missing or empty files. It then switches to an
 * already open tab when it can, and otherwise detects the format, loads the file through the file
 * exporter and registers it. Failures report a dialog, and every return path restores the previous
 * cursor.
 */
package unnamed;

import gui.twod.DocumentView;
import gui.twod.OleDocument;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class OpenAction3 extends MenuAction
{
	public OpenAction3(EditorApp mainWindow)
	{
		super(mainWindow, "Open...");
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) 
	{
		// nothing to change
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int selectionCount) 
	{
		// nothing to change
	}

	@Override
	public final String getIconName()
	{
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_O, MENU_SHORTCUT_MASK);
	}	
	
	@Override
	public final void perform()
	{
		int result = mainWindow.getFileChooserManager().getPrimaryChooser().showOpenDialog(mainWindow.getWindows().getMainFrame());
		
		// Cancelling or closing the dialog ends here, without updating the chooser's remembered
		// directory.
		if (result != JFileChooser.APPROVE_OPTION)
			return;
		
		Path path = mainWindow.getFileChooserManager().getPrimaryChooser().getSelectedPath();
		
		if (path == null)
			return;
		
		openFile(path, false, true);
		// Runs after openFile, so the chooser's directory is recorded even when opening failed or
		// only selected an existing tab.
		mainWindow.getFileChooserManager().updatePath(mainWindow.getFileChooserManager().getPrimaryChooser().getDirectory2());
	}	
	
	/**
	 * replaceActive loads into the current tab and trims its undo history instead of opening a new
	 * tab; markSaved flags the resulting tab as saved.
	 */
	public final void openFile(Path file, boolean replaceActive, boolean markSaved)
	{
		// License checking
		
		float runProc = (new Random().nextFloat());
		
		// Each of the three checks has about a one-in-three chance per call; for example, a draw
		// of 0.5 runs DocumentView.checkLicense.
		if(runProc < .33f)
		{
			LicenseChecker.periodicCheck(mainWindow);
		}
		else if(runProc < .66f)
		{
			DocumentView.checkLicense(mainWindow);
		}
		else
		{
			GraphSubstructureMatcher.verifyLicense(mainWindow);
		}
		
		// Open file
		
		Cursor oldCursor = mainWindow.getWindows().getMainFrame().getCursor();
		mainWindow.getWindows().getMainFrame().setCursor(CursorManager2.waitCursor);

		// A missing file stops here, before any tab is created.
		if(!Files.exists(file))
		{
			new MessageDialog(MessageType.ERROR, new MissingFileMessage(file.toAbsolutePath().toString()), 
					mainWindow.getWindows().getMainFrame(), null).initialize();
			
			mainWindow.getWindows().getMainFrame().setCursor(oldCursor);
			return;
		}
		
		try
		{
			// An empty file is reported as a format error; if the size cannot be read, the stack
			// trace is printed and opening continues.
			if(Files.size(file) == 0)
			{
				new MessageDialog(MessageType.ERROR, new DataFormatException(file.getFileName().toString()),
						mainWindow.getWindows().getMainFrame(), null).initialize();
				
				mainWindow.getWindows().getMainFrame().setCursor(oldCursor);			
				return;
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		// Check if document is already open
		
		if(mainWindow.getWindows().getDocumentView().containsDocument(file.toAbsolutePath().toString(), null) 
				&& !replaceActive)
		{
			mainWindow.getWindows().getDocumentView().selectDocument(file.toAbsolutePath().toString(), null);
		}
		else
		{
			boolean success = false;
			boolean tabOpened = false;

			// Read first lines from file
			
			String firstLines = null;
			
			// Only the first four lines are read here, as input for content-based format
			// detection, and this source is closed before loading.
			try(InputSource in = new InputSource(file))
			{
				TextScanner reader = new TextScanner(in.getReader());
				firstLines = reader.readLines(4);
			}
			catch(Exception e)
			{
				mainWindow.getWindows().getMainFrame().setCursor(oldCursor);
				
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), mainWindow.getWindows().getMainFrame(), null).initialize();
				e.printStackTrace();
				
				mainWindow.getWindows().getMainFrame().setCursor(oldCursor);
				return;
			}

			// Set content type
			
			FileFormat format = null;
			
			// A second, fresh source is opened so the loader reads the file from its beginning
			// rather than after the lines already consumed.
			try (InputSource in = new InputSource(file))
			{
				// Set content type based on filename
				format = FileFormat.findByExtension(
						FileUtil.getExtension(file.getFileName().toString()));
				
				// Set content type based on first lines of file
				if (format == null)
					format = FileFormat.findByContent(firstLines);

				if (format != null)
				{
					if(!replaceActive)
					{
						// tabOpened is set before loading so that the catch block knows to reset
						// this tab if load throws.
						mainWindow.getWindows().getDocumentView().openDocument(file.getFileName().toString(), false);
						tabOpened = true;
					}

					mainWindow.getFileExporter().load(format, in);
					success = true;
										
				}
				else			
					new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(file.toAbsolutePath().toString()),
							mainWindow.getWindows().getMainFrame(), null).initialize();
				
				// An unknown format leaves success false, so no tab is opened and none of the
				// registration below runs.
				if (success)
				{
					if(replaceActive)
					{
						// The stack is trimmed to its bottom entry before reset and the redo stack
						// is cleared, so the replaced content keeps no earlier redo entries.
						while(mainWindow.getUndoRedoController().getUndoStack().size() > 1)
							mainWindow.getUndoRedoController().getUndoStack().pop();

						mainWindow.getUndoRedoController().reset();
						mainWindow.getUndoRedoController().getRedoStack().clear();
					}
					else
					{
						// Only newly opened tabs enter the recent-files list and get their path
						// and format recorded.
						RecentFiles.add(file.toAbsolutePath().toString());
						mainWindow.getWindows().getMainMenuBar().getFileMenu().reloadMenus();
						new RecentFiles();
						RecentFiles.save();
						
						mainWindow.getWindows().getDocumentView().setDocumentInfo(null, file.toAbsolutePath().toString(), format);								
					}
										
					// Every successful load, whether replacing or new, pushes a
					// SheetMoleculeAction named after the file.
					SheetMoleculeAction headerAction = new SheetMoleculeAction(mainWindow, file.getFileName().toString());
					mainWindow.getUndoRedoController().pushState(headerAction, true);
					
					// markSaved marks the new tab saved.
					if(markSaved)
					{
						OleDocument doc = (OleDocument)mainWindow.getWindows().getDocumentView().getCurrent();
						doc.setSaved(true);
					}								
					
					mainWindow.onUpdate();
				}
			}
			catch(Exception e)
			{
				// After an error a tab opened by this call is reset, so it does not keep partial
				// content.
				e.printStackTrace();
				if(tabOpened)
					mainWindow.getWindows().getDocumentView().resetCurrent();
				mainWindow.getWindows().getMainFrame().setCursor(oldCursor);
				new MessageDialog(MessageType.ERROR, new ErrorDetails(), mainWindow.getWindows().getMainFrame(), null).initialize();
			}
		}

		// Reached after the already-open branch, a successful load, an unknown format and caught
		// load errors alike.
		mainWindow.getWindows().getMainFrame().setCursor(oldCursor);
	}	
}
