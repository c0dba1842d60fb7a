/*
 * Runs reduceSeriesChains on each selected molecule and swaps every molecule it changes for the
 * reduced graph. All removals and additions are grouped into one undoable compound edit, and the
 * selection afterwards is the unchanged molecules plus the reduced ones.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReduceChainsAction extends MenuAction {
	public ReduceChainsAction(EditorApp mainWindow) {
		super(mainWindow, "Reduce 2" + Symbols.DEGREE_SIGN + " (Chains)");
	}

	@Override
	public final void perform() {
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> toAdd = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		// The cast expects getSelectedMolecules to return an ArrayList of DrawableMolecule. Each
		// element goes into exactly one of toDelete and untouched.
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			GraphSimplifier p = new GraphSimplifier(m);

			p.reduceSeriesChains();
			if (p.isModified()) {
				toDelete.add(m);
				// An empty result means the molecule is removed with nothing added in its place.
				if (!p.getGraph().isEmpty()) {
					toAdd.add((DrawableMolecule) p.getGraph());
				}
			} else {
				untouched.add(m);
			}
		}
		// When no molecule changed, the method returns without pushing an undo entry or touching
		// the selection.
		if (!toDelete.isEmpty()) {
			final CompoundAction action = new CompoundAction(this.mainWindow, "Reduced " + Perspective.summarize(null, null, null, toDelete, null));
			final RemoveItemsAction removeAction = new RemoveItemsAction(this.mainWindow, toDelete);
			final AddMoleculesAction addAction = new AddMoleculesAction(this.mainWindow, toAdd);
			action.getActions().add(removeAction);
			action.getActions().add(addAction);
			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			this.mainWindow.markChanged();
			untouched.addAll(toAdd);
			this.mainWindow.getUndoManager().select(untouched);
			this.mainWindow.onUpdate();
		}
	}

	@Override
	public final void customizeItem(JMenuItem item) {
	}

	@Override
	public final void customizeItem(JMenuItem item, int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
