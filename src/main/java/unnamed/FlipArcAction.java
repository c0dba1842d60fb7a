/*
 * Flips the Arc selected as the edit state's secondary object by applying a FlipArcEdit and
 * pushing it for undo, then refreshes the window.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class FlipArcAction extends MenuAction {

	public FlipArcAction(EditorApp mediator) {
		super(mediator, "Flip Arc");
	}

	@Override
	public final void perform() {
		// Precondition: the secondary object must be an Arc, or the cast fails.
		Arc label = (Arc)(DrawableObject)this.mainWindow.getDocument().getEditState().secondary;

		FlipArcEdit edit = new FlipArcEdit(this.mainWindow, label);
		edit.apply();

		this.mainWindow.getUndoRedoController().pushState(edit, true);
		this.mainWindow.onUpdate();
	}

	@Override
	public void customizeItem(JMenuItem item) {
	}

	@Override
	public void customizeItem(JMenuItem item, int index) {
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
