/*
 * Adds a single bond between two atoms taken from the editor selection: exactly two selected
 * atoms, or else the nearest pair of ends of exactly two selected bonds. The new bond goes through
 * a ConnectBondAction that is applied and then pushed as one undo step, after which the document
 * is marked changed and refreshed.
 */
package unnamed;


import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Joins the two selected atoms, or the closest ends of the two selected bonds, with a single bond,
 * as one undoable edit.
 */
public final class ConnectAtomsAction extends MenuAction {

	public ConnectAtomsAction(final EditorApp app) {
		super(app, "Connect");
	}

	@Override
	public final void perform() {
		final EditorSelection selection = this.mainWindow.getUndoManager();
		DrawableAtom first = null;
		DrawableAtom second = null;
		if (selection.getSelectedAtoms().size() == 2) {
			first = (DrawableAtom) selection.getSelectedAtoms().get(0);
			second = (DrawableAtom) selection.getSelectedAtoms().get(1);
		} else if (selection.getSelectedBonds().size() == 2) {
			// The two bonds are joined at their closest ends.
			final DrawableBond a = (DrawableBond) selection.getSelectedBonds().get(0);
			final DrawableBond b = (DrawableBond) selection.getSelectedBonds().get(1);
			// All four end pairings are measured, and strict less-than keeps the first pair on
			// ties. For two bonds that share an atom, that atom is paired with itself at distance
			// 0, and nothing can beat 0.
			double best = Double.MAX_VALUE;
			for (final DrawableAtom p : new DrawableAtom[] { a.getBeginAtom(), a.getEndAtom() }) {
				for (final DrawableAtom q : new DrawableAtom[] { b.getBeginAtom(), b.getEndAtom() }) {
					final double d = p.getPosition().distance(q.getPosition());
					if (d < best) {
						best = d;
						first = p;
						second = q;
					}
				}
			}
		}
		// Null means neither selection held exactly two items. An atom paired with itself would
		// make a bond to itself.
		if (first == null || first == second) {
			return;
		}
		final ConnectBondAction edit = new ConnectBondAction(this.mainWindow, new DrawableBond(first, second));
		edit.apply();
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		this.mainWindow.markChanged();
		this.mainWindow.refreshDocument();
		this.mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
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
