/*
 * Toggles whether the object in the edit state's secondary slot is drawn in front of or behind the
 * structures, as one undoable edit. The menu item is labelled with the side the object will move
 * to.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PlaceAction extends MenuAction {
	public PlaceAction(EditorApp mainWindow) {
		super(mainWindow, "Place");
	}

	@Override
	public final void perform() {

		final PlaceObjectEdit action = new PlaceObjectEdit(this.mainWindow, (DrawableObject) this.mainWindow.getDocument().getEditState().secondary);
		action.apply();
		this.mainWindow.getUndoRedoController().pushState(action, true);
		this.mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(JMenuItem item) {
		// An object already in front reads "Place in Back of Structures".
		item.setText("Place in " + (((DrawableObject) this.mainWindow.getDocument().getEditState().secondary).isInFrontOfAtoms() ? "Back" : "Front") + " of Structures");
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
