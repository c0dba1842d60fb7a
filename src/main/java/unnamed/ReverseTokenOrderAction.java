/*
 * Reverses the token order of the atom in the edit state's secondary slot through a
 * ReverseTokenOrderEdit, which becomes one undo entry.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReverseTokenOrderAction extends MenuAction {
	public ReverseTokenOrderAction(EditorApp mainWindow) {
		super(mainWindow, "Reverse Token Order");
	}

	@Override
	public final void perform() {

		final DrawableAtom atom = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;
		final ReverseTokenOrderEdit action = new ReverseTokenOrderEdit(this.mainWindow, atom);
		// When canApply is false, nothing is applied or pushed, so the undo history stays
		// unchanged.
		if (action.canApply()) {

			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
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
