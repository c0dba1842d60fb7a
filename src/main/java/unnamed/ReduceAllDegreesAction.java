/*
 * Applies three reductions in turn to each selected molecule and replaces every changed molecule
 * with its reduced graph in a single undoable step. Molecules left unchanged stay in place, and
 * the selection afterwards covers them plus the new reduced molecules.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReduceAllDegreesAction extends MenuAction {
	public ReduceAllDegreesAction(EditorApp mainWindow) {
		super(mainWindow, "Reduce 2" + Symbols.DEGREE_SIGN + " + 1" + Symbols.DEGREE_SIGN + " + 0" + Symbols.DEGREE_SIGN);
	}

	@Override
	public final void perform() {
		ArrayList<DrawableMolecule> toDelete = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> toAdd = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		ArrayList<DrawableMolecule> untouched = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedMolecules().size());
		for (DrawableMolecule m : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getSelectedMolecules()) {

			final GraphSimplifier p = new GraphSimplifier(m);

			// All three calls act on the same simplifier, and isModified is checked once after
			// them, so a change by any one of them counts.
			p.clearSingleNode();
			p.reduceSeriesChains();
			p.removeDegreeOneNodes(true);
			if (p.isModified()) {
				toDelete.add(m);
				// A graph reduced to nothing is deleted with no replacement. For example, three
				// selected molecules where two change and one of those empties give two removals,
				// one addition and a selection of two.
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
			// Removal is listed before addition inside the compound, which is pushed as one undo
			// entry labelled "Reduced " plus a summary of the removed molecules.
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
