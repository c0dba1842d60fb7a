/*
 * Rearranges reaction arrows through an ArrowPainter and records the result as one undoable edit.
 * perform takes the selected arrow, or failing that every Arc among the drawables, and arranges
 * them. It then clears the selection, pushes the painter's edit, marks the document changed and
 * refreshes the window.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CleanAction extends MenuAction
{
	public CleanAction(EditorApp mainWindow)
	{
		super(mainWindow, "Clean");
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
		// Bound to the menu shortcut plus Shift and the Right arrow key.
		return KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}	
	
	@Override
	public final void perform()
	{
		ArrayList<Arc> arcs = new ArrayList<Arc>();
		
		if (mainWindow.getDocument().getEditState().secondary != null 
				&& mainWindow.getDocument().getEditState().secondary instanceof Arc)
		{
			arcs.add((Arc)mainWindow.getDocument().getEditState().secondary);
		}
		else
		{
			// Unlike the reaction actions that stop at the first Arc, this branch gathers all of
			// them.
			for (DrawableObject drawable : (ArrayList<DrawableObject>) mainWindow.getUndoManager().getDrawables())
				if (drawable instanceof Arc)
					arcs.add((Arc) drawable);
		}

		// With no Arc in the document the list is empty, yet the painter is still built and its
		// edit pushed.
		ArrowPainter painter = new ArrowPainter(arcs);
		painter.arrange();

		mainWindow.getUndoManager().resetSelection();
		mainWindow.getUndoRedoController().pushState(painter.getEdit(), true);
		mainWindow.markChanged();
		mainWindow.onUpdate();
	}
}
