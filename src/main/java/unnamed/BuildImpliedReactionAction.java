/*
 * Turns one reaction arrow into a reaction whose sides come from where the molecules lie relative
 * to it. perform picks the arrow and arranges its layout. It then splits every molecule by
 * comparing its center's x with the layout gap. Finally it applies one ReactionEditAction, records
 * it on the undo controller and refreshes the window.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class BuildImpliedReactionAction extends MenuAction
{
	public BuildImpliedReactionAction(EditorApp mainWindow)
	{
		super(mainWindow, "Build Implied Reaction");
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
		// The arrow held as the secondary edit-state object wins; otherwise the first Arc among
		// the drawables is used, and with no Arc at all the method returns without changes.
		Arc arc = null;

		if (mainWindow.getDocument().getEditState().secondary != null 
				&& mainWindow.getDocument().getEditState().secondary instanceof Arc)
		{
			arc = (Arc) mainWindow.getDocument().getEditState().secondary;
		}
		else
		{
			for (DrawableObject drawable : (ArrayList<DrawableObject>) mainWindow.getUndoManager().getDrawables())
			{
				if (drawable instanceof Arc)
				{
					arc = (Arc) drawable;
					break;
				}
			}
		}

		if (arc == null)
		{
			return;
		}

		// Arranged first so that gap reflects the current layout before any molecule is compared
		// with it.
		arc.getLayout().arrange();

		ArrayList<Atom3> reactants = new ArrayList<Atom3>();
		ArrayList<Atom3> products = new ArrayList<Atom3>();

		for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) mainWindow.getUndoManager().getMolecules())
		{
			// A center exactly at gap counts as a product, and each side receives only the first
			// atom of each molecule.
			if (molecule.getCenter(true).x < arc.getLayout().gap)
			{
				reactants.add((Atom3) molecule.getAtoms().get(0));
			}
			else
			{
				products.add((Atom3) molecule.getAtoms().get(0));
			}
		}

		// The edit receives the arc's current reactants and products alongside the new lists.
		ReactionEditAction action = new ReactionEditAction(mainWindow, arc, arc.getReactants(), 
				arc.getProducts(), reactants, products, true);

		// Applied here and only then pushed, so the recorded state already holds the change.
		action.apply();
		mainWindow.getUndoRedoController().pushState(action, true);
		mainWindow.onUpdate();
	}
}
