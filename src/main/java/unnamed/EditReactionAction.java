/*
 * Opens the object editor on a reaction arrow. perform uses the arrow held as the secondary
 * edit-state object when there is one, otherwise the first Arc among the drawables. When the
 * document has no Arc, the editor is left untouched.
 */
package unnamed;

import java.util.ArrayList;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class EditReactionAction extends MenuAction
{
	public EditReactionAction(EditorApp mainWindow)
	{
		super(mainWindow, "Edit Reaction...");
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
		return null;
	}
	
	@Override
	public final void perform()
	{
		if (mainWindow.getDocument().getEditState().secondary != null 
				&& mainWindow.getDocument().getEditState().secondary instanceof Arc)
		{			
			// No undo state is pushed here; the editor is only pointed at the arc.
			mainWindow.getObjectEditor().setCurrent((Arc)mainWindow.getDocument().getEditState().secondary);			
		}
		else
		{
			Arc arc = null;
			
			for (DrawableObject drawable : (ArrayList<DrawableObject>) mainWindow.getUndoManager().getDrawables())
			{
				if (drawable instanceof Arc)
				{
					arc = (Arc)drawable;
					break;
				}
			}
			
			if (arc != null)
				mainWindow.getObjectEditor().setCurrent(arc);
		}
	}
}
