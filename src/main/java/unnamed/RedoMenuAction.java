/*
 * A menu action that passes redo to the host's undo-redo controller. Its default key stroke is Z
 * with the menu shortcut key plus Shift.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Redoes the host's last undone edit.
 */
public final class RedoMenuAction extends MenuAction {

	public RedoMenuAction(final AppLifecycle app) {
		super(app, "Redo");
	}

	@Override
	public final void perform() {
		getHost().getUndoRedoController().redo();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_Z, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
