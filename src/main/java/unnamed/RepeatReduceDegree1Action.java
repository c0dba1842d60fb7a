/*
 * Runs removeDegreeOneNodes(true) on every selected molecule. Each molecule it changes is removed
 * and its non-empty reduced graph is added back, both within one compound edit, so the whole
 * reduction is one undo entry. Unchanged molecules keep their place and, together with the reduced
 * ones, form the new selection.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RepeatReduceDegree1Action extends MenuAction {
	public RepeatReduceDegree1Action(EditorApp mainWindow) {
		super(mainWindow, "Repeatedly Reduce 1" + Symbols.DEGREE_SIGN);
	}

	@Override
	public final void perform() {
		// Each list can hold at most the number of selected molecules, which sets its initial
		// capacity.
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> toAdd = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			final GraphSimplifier p = new GraphSimplifier(m);

			p.removeDegreeOneNodes(true);
			if (p.isModified()) {
				toDelete.add(m);
				// An empty result leaves the molecule deleted with no replacement.
				if (!p.getGraph().isEmpty()) {
					toAdd.add((DrawableMolecule) p.getGraph());
				}
			} else {
				untouched.add(m);
			}
		}
		// When no molecule changed, neither the document nor the selection is altered.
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
