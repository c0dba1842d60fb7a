/*
 * For each selected atom, compares the rounded formal charge with the expected charge and queues a
 * FormalChargeEdit for the difference. All edits are applied together as one undoable compound
 * action. With no selection nothing happens, and when no edit is queued a warning is shown
 * instead.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action for adding formal charges to selected atoms.
 */
public final class PlaceFormalChargesAction extends MenuAction
{
	public PlaceFormalChargesAction(EditorApp mainWindow)
	{
		super(mainWindow, "Place Formal Charges");
	}
	
	@Override
	public void customizeItem(JMenuItem item)
	{
		// do nothing
	}

	@Override
	public void customizeItem(JMenuItem item, int index)
	{
		// do nothing
	}

	@Override
	public void perform()
	{
		if (mainWindow.getUndoManager().hasSelection())
		{
			CompoundAction action = new CompoundAction(mainWindow, "Placed formal charges");
			
			for (DrawableAtom atom : (ArrayList<DrawableAtom>) mainWindow.getUndoManager().getSelectedAtoms())
			{
				int correctCharge = atom.getExpectedCharge();
				
				// An atom already at its expected charge is skipped only when that charge is zero
				// or the atom belongs to a molecule; otherwise an edit with a change of 0 is
				// queued.
				if ((correctCharge == 0 || atom.getMolecule() != null) && Math.round(atom.getFormalCharge()) == correctCharge)
					continue;
				
				// The change is expected minus rounded current: expected +1 with current 0 gives
				// +1, and current -0.6 rounds to -1, giving +2.
				action.getActions().add(new FormalChargeEdit(mainWindow, atom, correctCharge - Math.round(atom.getFormalCharge())));
			}
			
			if (action.getActions().isEmpty())
				new MessageDialog(MessageType.WARNING, new DialogMessage("Add Formal Charges", "No formal charges found."), mainWindow.getWindows().getFrame(), null).initialize();
			else
			{
				action.apply();
				
				mainWindow.getUndoRedoController().pushState(action, true);
				mainWindow.markChanged();
				mainWindow.onUpdate();
			}
		}
	}

	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		return null;
	}

	@Override
	public String getIconName()
	{
		return null;
	}
}
