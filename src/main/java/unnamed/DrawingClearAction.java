/*
 * Clears the whole document as one undoable ClearEdit. It then resets the selection, the edit
 * state and the active tool, and refreshes the view. The action is bound to the menu shortcut plus
 * E.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingClearAction extends MenuAction {

	public DrawingClearAction(EditorApp editor) {
		super(editor, "Clear");
	}

	@Override
	public final void perform() {
		// Does nothing when the document has neither atoms nor drawables, so clearing an empty
		// document adds no undo step.
		if (!(mainWindow.getDocument().getAtoms().isEmpty() && mainWindow.getDocument().getDrawables().isEmpty())) {
			ClearEdit edit = new ClearEdit(mainWindow);
			mainWindow.getUndoRedoController().pushState(edit, true);
			edit.apply();
			if (mainWindow.getUndoManager().hasSelection())
				mainWindow.getUndoManager().resetSelection();
			// clear the edit state
			mainWindow.getDocument().getEditState().setPrimary(null);
			// Both edit-state slots are nulled so they no longer refer to objects the clear has
			// removed.
			mainWindow.getDocument().getEditState().setSecondary(null);
			// The current tool is reset and reselected against the now-empty document.
			mainWindow.getTools().setActiveTool(mainWindow.getTools().getActiveTool());
			// refresh document and view
			mainWindow.refreshDocument();
			mainWindow.onUpdate();
		}
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_E, MENU_SHORTCUT_MASK);
	}

}
