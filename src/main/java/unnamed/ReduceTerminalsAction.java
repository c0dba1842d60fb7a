/*
 * Runs removeDegreeOneNodes(false) on each selected molecule and replaces every molecule it
 * changes with the reduced graph. Removal and addition are applied as one compound edit with a
 * single undo entry, and the selection then holds the unchanged molecules and the new reduced
 * ones.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReduceTerminalsAction extends MenuAction {
	public ReduceTerminalsAction(EditorApp mainWindow) {
		super(mainWindow, "Reduce 1" + Symbols.DEGREE_SIGN + " (Terminals)");
	}

	@Override
	public final void perform() {
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> toAdd = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			final GraphSimplifier p = new GraphSimplifier(m);

			// Passing false is the only difference from the Repeatedly Reduce 1° action, which
			// passes true.
			p.removeDegreeOneNodes(false);
			if (p.isModified()) {
				toDelete.add(m);
				// A molecule reduced to an empty graph is removed and nothing takes its place, so
				// toAdd can be shorter than toDelete.
				if (!p.getGraph().isEmpty()) {
					toAdd.add((DrawableMolecule) p.getGraph());
				}
			} else {
				untouched.add(m);
			}
		}
		if (!toDelete.isEmpty()) {
			// The undo label is "Reduced " followed by Perspective.summarize of the removed
			// molecules.
			CompoundAction action = new CompoundAction(this.mainWindow, "Reduced " + Perspective.summarize(null, null, null, toDelete, null));
			RemoveItemsAction removeAction = new RemoveItemsAction(this.mainWindow, toDelete);
			AddMoleculesAction addAction = new AddMoleculesAction(this.mainWindow, toAdd);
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
