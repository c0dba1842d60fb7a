/*
 * Builds a SaturateTool edit from the selected bonds and, if it has any entries, applies it,
 * records one undo entry and marks the document changed.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaturateAction extends MenuAction {
	public SaturateAction(EditorApp mainWindow) {
		super(mainWindow, "Saturate");
	}

	@Override
	public final void perform() {
		if (this.mainWindow.getUndoManager().hasSelection()) {
			final SaturateTool action = new SaturateTool(this.mainWindow, this.mainWindow.getUndoManager().getSelectedBonds());
			// An empty entry list means there is nothing to change, so no edit is applied or
			// recorded.
			if (!action.getEntries().isEmpty()) {
				action.apply();
				this.mainWindow.getUndoRedoController().pushState(action, true);
				this.mainWindow.markChanged();
				this.mainWindow.onUpdate();
			}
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
