/*
 * Menu action "All on Page", shortcut menu mask plus Shift plus C, that arranges along both axes
 * when the document has any atoms or drawables and then refreshes.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class SelectAllOnPageAction extends MenuAction {

	public SelectAllOnPageAction(final EditorApp app) {
		super(app, "All on Page");
	}

	@Override
	public final void perform() {
		// When the document has no atoms and no drawables, the action does nothing and onUpdate is
		// not called.
		if (mainWindow.getDocument().getAtoms().isEmpty() && mainWindow.getDocument().getDrawables().isEmpty()) {
			// nothing to align around
		} else {
			// Unlike the other centering actions, this passes null for both the molecules and the
			// objects instead of the selection.
			mainWindow.getOperations().arrangeObjects(true, null, null, Axis.BOTH);
			mainWindow.onUpdate();
		}
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
	}
}
