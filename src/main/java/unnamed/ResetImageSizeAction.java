/*
 * Resets the size of the image held in the edit state's secondary slot with a ResetImageSizeEdit,
 * which is applied and pushed as one undo entry.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ResetImageSizeAction extends MenuAction {
	public ResetImageSizeAction(EditorApp mainWindow) {
		super(mainWindow, "Reset Image Size");
	}

	@Override
	public final void perform() {

		// That slot must hold an ImageShape when this runs, or the cast throws ClassCastException.
		final ResetImageSizeEdit action = new ResetImageSizeEdit(this.mainWindow, (ImageShape) this.mainWindow.getDocument().getEditState().secondary);
		action.apply();
		this.mainWindow.getUndoRedoController().pushState(action, true);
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
