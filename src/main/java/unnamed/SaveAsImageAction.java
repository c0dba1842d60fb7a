/*
 * Exports the drawing, or only its selection, as an image file. The selectionOnly flag is fixed at
 * construction. It chooses the menu label, adds Shift to the shortcut and decides whether write
 * takes the selected atoms, bonds and objects from the undo manager or the whole document. perform
 * runs one of three license checks picked at random and passes this object to the image save
 * dialog. In write, ODG goes through OdgFormat to a buffered stream, and every other format uses
 * its own writer with the path.
 */
package unnamed;

import gui.twod.DocumentView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAsImageAction extends MenuAction implements FileSaver
{
	private final boolean selectionOnly;
	
	public SaveAsImageAction(EditorApp mainWindow, boolean selectionOnly)
	{
		// For example, selectionOnly gives the label "Save Selection As Image...".
		super(mainWindow, "Save " + (selectionOnly ? "Selection " : "") + "As Image...");

		this.selectionOnly = selectionOnly;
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
		// The menu shortcut plus Alt plus S, with Shift added for the selection variant.
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK + InputEvent.ALT_DOWN_MASK 
				+ (selectionOnly ? InputEvent.SHIFT_DOWN_MASK : 0));
	}

	@Override
	public final void perform()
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
		
		ImageFileDialogs.saveImage(mainWindow, this, mainWindow.getFileChooserManager().getTertiaryChooser());
	}	
	
	/**
	 * Unlike SaveAsAction3.write, failures are thrown to the caller instead of being shown here.
	 */
	@Override
	public final void write(Object format, Path file) throws IOException, ImageFormatError
	{
		ImageFormat type = ((ImageFormat)format);

		if (type == ImageFormat.ODG)
		{
			// The stream is closed when the block ends, whether writing succeeds or throws.
			try(BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(file)))
			{
				if (selectionOnly)
				{
					(new OdgFormat()).writeZipDocument(out, mainWindow.getUndoManager().getSelectedAtoms(),
							mainWindow.getUndoManager().getSelectedBonds(), mainWindow.getUndoManager().getSelectedObjects());		
				}
				else
				{
					(new OdgFormat()).writeZipDocument(out, mainWindow.getDocument().getAtoms(),
							mainWindow.getDocument().getBonds(), mainWindow.getDocument().getDrawables());		
				}				
			}
		}
		else
		{
			if (selectionOnly)
				type.getWriter().save(file, mainWindow.getUndoManager().getSelectedAtoms(),	mainWindow.getUndoManager().getSelectedBonds(), 
						mainWindow.getUndoManager().getSelectedObjects());
			else
				type.getWriter().save(file, mainWindow.getDocument().getAtoms(), 
						mainWindow.getDocument().getBonds(), mainWindow.getDocument().getDrawables());
		}
	}
}
