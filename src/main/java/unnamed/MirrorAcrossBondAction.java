package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Mirrors the atoms on the far side of the focused bond, or of the one selected bond, across the
 * bond line, as one undoable edit.
 */
public final class MirrorAcrossBondAction extends MenuAction {

	public MirrorAcrossBondAction(final EditorApp app) {
		super(app, "Mirror Across Bond");
	}

	@Override
	public final void perform() {
		DrawableBond bond = null;
		if (this.mainWindow.getDocument().getEditState().secondary instanceof DrawableBond) {
			bond = (DrawableBond) this.mainWindow.getDocument().getEditState().secondary;
		} else if (this.mainWindow.getUndoManager().getSelectedBonds().size() == 1) {
			bond = (DrawableBond) this.mainWindow.getUndoManager().getSelectedBonds().get(0);
		}
		if (bond == null) {
			return;
		}
		// A bond to a terminal atom mirrors the rest of the structure, which lies on its begin side.
		if (bond.getEndAtom().getBonds().size() == 1) {
			bond = new DrawableBond(bond.getEndAtom(), bond.getBeginAtom());
			bond.unregisterFromAtoms();
		}
		final TorsionAction edit = new TorsionAction(this.mainWindow, bond);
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
