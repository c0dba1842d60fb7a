/*
 * Writes the current tab to a file chosen in a dialog. saveAs runs one of three license checks
 * picked at random, then hands this object, as the FileSaver, to SaveDialogs with the secondary
 * chooser. write serializes the current tab's undo manager in the given FileFormat and adds the
 * file to the recent-files list. Errors in write end in a dialog rather than leaving the method.
 */
package unnamed;

import gui.twod.DocumentView;
import gui.twod.OleDocument;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAsAction3 extends MenuAction implements FileSaver
{
	public SaveAsAction3(EditorApp mainWindow)
	{
		super(mainWindow, "Save As...");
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}	
	
	@Override
	public final void perform()
	{
		saveAs();
	}
	
	protected final boolean saveAs()
	{
		// License checking
		
		float runProc = (new Random().nextFloat());
		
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
		
		// Save file
		
		return SaveDialogs.saveFile(mainWindow, this, mainWindow.getFileChooserManager().getSecondaryChooser());
	}
	
	/**
	 * Errors are reported in dialogs, never thrown.
	 */
	@Override
	public final void write(Object format, Path file)
	{
		// try-with-resources closes the stream on every path, including failures inside the
		// exporter.
		try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(file)))
		{
			FileFormat f = ((FileFormat)format);

			// Formats of kind ONE receive the raw byte stream; all others get a UTF-8 text writer
			// around the same stream.
			if (f.getKind() == IntConstants.ONE)
			{
				mainWindow.getFileExporter().save(f, out, file.getFileName().toString(), 
						((OleDocument) mainWindow.getWindows().getDocumentView().getCurrent()).getUndoManager());
			}
			else
			{
				// Closing the writer also closes out, which the outer block then closes again.
				try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8")))
				{
					mainWindow.getFileExporter().save(f, writer, file.getFileName().toString(), 
							((OleDocument) mainWindow.getWindows().getDocumentView().getCurrent()).getUndoManager());
				}
			}

			// Reached only when saving threw nothing, so a failed write never enters the
			// recent-files list.
			RecentFiles.add(file.toAbsolutePath().toString());
			mainWindow.getWindows().getMainMenuBar().getFileMenu().reloadMenus();
			(new RecentFiles()).save();
		}
		catch (FileNotFoundException | NoSuchFileException | AccessDeniedException e) 
		{
			// These three types must be caught before IOException, their common superclass, or
			// Java rejects the catch order; all three are reported as a file that cannot be
			// reached.
			e.printStackTrace();
			new MessageDialog(MessageType.WARNING, new FileNotFoundMessage(), mainWindow.getWindows().getMainFrame(), null).initialize();
		}		
		catch (IOException e) 
		{
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), mainWindow.getWindows().getMainFrame(), null).initialize();
		}
		catch (FormatException e)
		{
			e.printStackTrace();
			// The FormatException itself is passed as the dialog's message.
			new MessageDialog(MessageType.ERROR, e, mainWindow.getWindows().getMainFrame(), null).initialize();
		}
	}		
}
