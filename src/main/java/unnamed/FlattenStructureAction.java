/*
 * Picks one bond and flattens every atom of that bond's model with a FlattenAction. The edit is
 * applied first, then pushed to the undo controller, and only then is the document marked changed
 * and the window updated.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Flattens the structure holding the focused bond, or the one selected bond, into the drawing
 * plane, as one undoable edit.
 */
public final class FlattenStructureAction extends MenuAction {

	public FlattenStructureAction(final EditorApp app) {
		super(app, "Flatten Structure");
	}

	@Override
	public final void perform() {
		DrawableBond bond = null;
		// A focused bond wins over the selection. With no focused bond and zero or several
		// selected bonds, bond stays null and nothing happens.
		if (this.mainWindow.getDocument().getEditState().secondary instanceof DrawableBond) {
			bond = (DrawableBond) this.mainWindow.getDocument().getEditState().secondary;
		} else if (this.mainWindow.getUndoManager().getSelectedBonds().size() == 1) {
			bond = (DrawableBond) this.mainWindow.getUndoManager().getSelectedBonds().get(0);
		}
		// A bond whose begin atom has no model gives no atom list, so the action returns without
		// creating an edit.
		if (bond == null || bond.getBeginAtom().getModel() == null) {
			return;
		}
		final FlattenAction edit = new FlattenAction(this.mainWindow, bond.getBeginAtom().getModel().getAtoms());
		edit.apply();
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		this.mainWindow.markChanged();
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
