/*
 * Sets the label position of the atom held as the edit state's secondary object to this action's
 * fixed value, as one undoable edit. Values 1 to 4 appear as Top, Right, Bottom and Left, and any
 * other value as Auto.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action for altering the label position of the selected atom.
 */
public final class SetPositionAction extends MenuAction
{
	private final int position;
	
	public SetPositionAction(EditorApp mainWindow, int position)
	{
		// The label starts empty; customizeItem fills in the direction name.
		super(mainWindow, "", true);
		this.position = position;
	}
	
	@Override
	public void customizeItem(JMenuItem item)
	{
		// Auto stays for 0 and any value outside 1 to 4.
		String directionName = "Auto";
		
		switch (position)
		{
			case (1):
				directionName = "Top";
				break;
			case (2):
				directionName = "Right";
				break;
			case (3):
				directionName = "Bottom";
				break;
			case (4):
				directionName = "Left";
				break;
		}
		
		item.setText(directionName);
	}

	@Override
	public void customizeItem(JMenuItem item, int index)
	{
		// do nothing
	}

	@Override
	public void perform()
	{
		EditState state = mainWindow.getDocument().getEditState();
		if (state.secondary == null)
			return;
		
		// The secondary object is cast to DrawableAtom, so any other type throws; an atom already
		// at this position gets no edit or undo entry.
		if (((DrawableAtom)mainWindow.getDocument().getEditState().secondary).getFlush() != position)
		{
			SetPositionEdit edit = (new SetPositionEdit(mainWindow, (DrawableAtom)mainWindow.getDocument().getEditState().secondary, position));
			edit.apply();

			mainWindow.getUndoRedoController().pushState(edit, true);
			mainWindow.markChanged();
			mainWindow.onUpdate();
		}
	}
	
	@Override
	public String getIconName()
	{
		return null;
	}
	
	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
}
