/*
 * Copies the image of the selected image shape to the clipboard; in its cut form it then removes
 * that shape from the document's drawables.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CopyImageAction extends MenuAction {

	private final boolean cut;

	public CopyImageAction(EditorApp editor, boolean cut) {
		super(editor, (cut ? "Cut" : "Copy") + " Image");
		this.cut = cut;
	}

	@Override
	public final void perform() {
		// Assumes the edit state's secondary object is an ImageShape; anything else makes the cast
		// throw before anything is copied.
		ClipboardManager.getInstance().copyImage(mainWindow, ((ImageShape)mainWindow.getDocument().getEditState().secondary).getImage());
		if (cut) {
			// The removal goes straight to the drawables list and pushes no undo state.
			mainWindow.getDocument().getDrawables().remove(mainWindow.getDocument().getEditState().secondary);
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
		return null;
	}

}
