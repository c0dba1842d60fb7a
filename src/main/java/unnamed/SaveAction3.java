/*
 * Saves the current tab in place. save branches on the tab's display name. "Online" goes to the
 * online save action. Any other name is written to that path through the Save As action's write,
 * when SaveTarget reports the full version. A null name falls back to the Save As dialog. The
 * boolean result tells callers whether saving went ahead.
 */
package unnamed;

import gui.twod.OleDocument;

import java.awt.event.KeyEvent;
import java.nio.file.Paths;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAction3 extends MenuAction
{
	public SaveAction3(EditorApp mainWindow)
	{
		super(mainWindow, "Save");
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK);
	}	
	
	@Override	
	public final void perform()
	{
		save();
	}

	public final boolean save()
	{	
		OleDocument current = (OleDocument) mainWindow.getWindows().getDocumentView().getCurrent();
		
		// With a null display name, the Save As dialog picks the target and its result is
		// returned.
		if (current.getDisplayName() != null)
		{			
			if (current.getDisplayName().equals("Online"))
			{
				mainWindow.getWindows().getMainMenuBar().getFileMenu().getSaveAsOnlineAction().saveOnline(current.getFileName(), (FileFormat) current.getUserData());
			}
			else
			{
				// Any other version gets a warning and false, leaving the saved flag unchanged.
				if (SaveTarget.isFullVersion())
				{
					mainWindow.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().write(current.getUserData(), 
							Paths.get(current.getDisplayName()));					
				}
				else
				{
					new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), mainWindow.getWindows().getMainFrame(), null).initialize();
					return false;
				}
			}
			
			// Reached after either the online or the local write.
			current.setSaved(true);
			return true;
		}
		
		return mainWindow.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().saveAs();
	}
}
