/*
 * Dissolves, as one undoable step, every reaction arrow that has reactants or products. perform
 * filters the Arcs among the drawables and wraps one ReactionDissolveEdit per arc in a
 * CompoundAction. It then applies the compound, pushes it to the undo controller and refreshes the
 * window.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DissolveReactionsAction extends MenuAction
{
	public DissolveReactionsAction(EditorApp mainWindow)
	{
		super(mainWindow, "Dissolve Reactions");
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
		List<Arc> arcs = new ArrayList<Arc>();
		
		for (DrawableObject drawable : (ArrayList<DrawableObject>) mainWindow.getUndoManager().getDrawables())
		{
			if (drawable instanceof Arc)
			{
				Arc arc = (Arc)drawable;
				
				// Arcs whose reactant and product lists are both empty are skipped.
				if (!(arc.getReactants().isEmpty() && arc.getProducts().isEmpty()))
					arcs.add(arc);
			}
		}
		
		// With no qualifying arc, no action is built and nothing reaches the undo controller.
		if (!arcs.isEmpty())
		{			
			// The name counts the arcs; for example three arcs give "Dissolved 3 reactions".
			CompoundAction compound = new CompoundAction(mainWindow, "Dissolved " + arcs.size() 
					+ " reactions");

			for (Arc arc : arcs)
			{
				ReactionDissolveEdit edit = null;

				edit = new ReactionDissolveEdit(mainWindow, arc, arc.getReactants(), arc.getProducts());

				compound.getActions().add(edit);
			}

			// Applied once for all arcs and pushed with a single call.
			compound.apply();
			mainWindow.getUndoRedoController().pushState(compound, true);
			mainWindow.onUpdate();
		}
	}
}
