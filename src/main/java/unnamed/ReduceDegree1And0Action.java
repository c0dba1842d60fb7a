/*
 * Applies clearSingleNode and then removeDegreeOneNodes to each selected molecule, and replaces
 * each changed molecule with its reduced graph through one compound edit that removes before it
 * adds. The edit is applied and pushed as a single undo entry, the document is marked changed, and
 * the selection moves to the unchanged and reduced molecules.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReduceDegree1And0Action extends MenuAction {
	public ReduceDegree1And0Action(EditorApp mainWindow) {
		super(mainWindow, "Reduce 1" + Symbols.DEGREE_SIGN + " + 0" + Symbols.DEGREE_SIGN);
	}

	@Override
	public final void perform() {
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> toAdd = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			final GraphSimplifier p = new GraphSimplifier(m);

			p.clearSingleNode();
			// The argument true is the same one the Repeatedly Reduce 1° action passes; the
			// Terminals action passes false.
			p.removeDegreeOneNodes(true);
			// isModified is read once after both calls, so a change by either one puts the
			// molecule in toDelete.
			if (p.isModified()) {
				toDelete.add(m);
				if (!p.getGraph().isEmpty()) {
					toAdd.add((DrawableMolecule) p.getGraph());
				}
			} else {
				untouched.add(m);
			}
		}
		if (!toDelete.isEmpty()) {
			final CompoundAction action = new CompoundAction(this.mainWindow, "Reduced " + Perspective.summarize(null, null, null, toDelete, null));
			final RemoveItemsAction removeAction = new RemoveItemsAction(this.mainWindow, toDelete);
			final AddMoleculesAction addAction = new AddMoleculesAction(this.mainWindow, toAdd);
			action.getActions().add(removeAction);
			action.getActions().add(addAction);
			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			this.mainWindow.markChanged();
			// The reduced graphs join the unchanged molecules, so the new selection covers both.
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
