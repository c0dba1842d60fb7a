/*
 * Copies the selection to the clipboard and, in cut mode, deletes it afterwards. It is bound to
 * the menu shortcut with X for cut or C for copy.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingCutCopyAction extends MenuAction {

	private final boolean cut;

	public DrawingCutCopyAction(EditorApp editor, boolean cut) {
		super(editor, cut ? "Cut" : "Copy");
		this.cut = cut;
	}

	@Override
	public final void perform() {
		// An ImageShape in the edit state's secondary slot is copied as an image; otherwise the
		// selected objects go through copyObject.
		if (mainWindow.getDocument().getEditState().secondary != null && mainWindow.getDocument().getEditState().secondary instanceof ImageShape)
			ClipboardManager.getInstance().copyImage(mainWindow, ((ImageShape)mainWindow.getDocument().getEditState().secondary).getImage());
		else
			ClipboardManager.getInstance().copyObject(mainWindow);
		// Deletion follows the copy, so the clipboard already holds the content before it leaves
		// the document.
		if (cut)
			mainWindow.getUndoManager().deleteSelected(false);
		mainWindow.getTools().refresh();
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
		return KeyStroke.getKeyStroke(cut ? KeyEvent.VK_X : KeyEvent.VK_C, MENU_SHORTCUT_MASK);
	}

}
