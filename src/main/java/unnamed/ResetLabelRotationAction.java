/*
 * Sets atom label rotation back to 0.0, either for every selected atom, grouped into one compound
 * edit, or, when nothing is selected, for the atom in the edit state's secondary slot. Each path
 * applies its edit, pushes one undo entry and marks the document changed.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ResetLabelRotationAction extends MenuAction {
	public ResetLabelRotationAction(EditorApp mainWindow) {
		super(mainWindow, "Reset Label Rotation");
	}

	@Override
	public final void perform() {
		if (this.mainWindow.getUndoManager().hasSelection()) {
			final CompoundAction compound = new CompoundAction(this.mainWindow, "Reset atom label angles");
			// Each selected atom gets its own RotateAtomTextEdit to angle 0.0, and the compound
			// makes them one undo step.
			for (DrawableAtom atom : (ArrayList<DrawableAtom>) this.mainWindow.getUndoManager().getSelectedAtoms()) {
				compound.getActions().add(new RotateAtomTextEdit(this.mainWindow, atom, 0.0D));
			}

			compound.apply();
			this.mainWindow.getUndoRedoController().pushState(compound, true);
			this.mainWindow.markChanged();
			this.mainWindow.onUpdate();
		} else if (this.mainWindow.getDocument().getEditState().secondary != null && this.mainWindow.getDocument().getEditState().secondary instanceof DrawableAtom) {
			final DrawableAtom atom = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;
			final RotateAtomTextEdit action = new RotateAtomTextEdit(this.mainWindow, atom, 0.0D);
			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			this.mainWindow.markChanged();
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
