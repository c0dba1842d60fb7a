/*
 * Runs clearSingleNode on each selected molecule and deletes every molecule it reports as
 * modified, with no replacement, as one undoable removal. The unchanged molecules stay selected.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReduceLoneAction extends MenuAction {
	public ReduceLoneAction(EditorApp mainWindow) {
		super(mainWindow, "Reduce 0" + Symbols.DEGREE_SIGN + " (Lone)");
	}

	@Override
	public final void perform() {
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			final GraphSimplifier p = new GraphSimplifier(m);

			// Unlike the other reduction actions, a changed molecule is never replaced by
			// getGraph, so the whole molecule is deleted.
			p.clearSingleNode();
			if (p.isModified()) {
				toDelete.add(m);
			} else {
				untouched.add(m);
			}
		}
		// No undo entry is pushed when nothing changed.
		if (!toDelete.isEmpty()) {
			final RemoveItemsAction action = new RemoveItemsAction(this.mainWindow, toDelete);

			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			// Reselecting only untouched leaves the deleted molecules out of the selection.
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
