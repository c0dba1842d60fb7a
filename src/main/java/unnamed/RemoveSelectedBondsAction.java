/*
 * Deletes the selected bonds as one undoable edit and then reselects just the atoms that were
 * selected before.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RemoveSelectedBondsAction extends MenuAction {
	public RemoveSelectedBondsAction(EditorApp mainWindow) {
		super(mainWindow, "Remove Selected Bonds");
	}

	@Override
	public final void perform() {
		if (this.mainWindow.getUndoManager().hasSelection()) {
			// The atom list is copied before the edit runs, so the atoms can be reselected
			// afterwards from this snapshot.
			ArrayList<Atom> selectedAtoms = new ArrayList<>(this.mainWindow.getUndoManager().getSelectedAtoms());
			// The edit is a LabelApplyAction over a BondSelection of the selected bonds, labelled
			// "Removed " plus a summary of those bonds.
			LabelApplyAction action = new LabelApplyAction(new BondSelection(this.mainWindow, this.mainWindow.getUndoManager().getSelectedBonds()), "Removed " + Perspective.summarize(null, this.mainWindow.getUndoManager().getSelectedBonds(), null, null, null));
			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			this.mainWindow.markChanged();
			this.mainWindow.getUndoManager().select(selectedAtoms, null);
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
		// The shortcut is Shift plus the menu shortcut key plus B.
		return KeyStroke.getKeyStroke(KeyEvent.VK_B, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK);
	}
}
