/*
 * Undo in the menu bar: the host's undo/redo controller takes back the last edit. Icon and item
 * customizing are left empty.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Undoes the host's last edit.
 */
public final class UndoMenuAction extends MenuAction {

	public UndoMenuAction(final AppLifecycle app) {
		super(app, "Undo");
	}

	@Override
	public final void perform() {
		getHost().getUndoRedoController().undo();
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
		// The default shortcut is Z with the menu shortcut mask.
		return KeyStroke.getKeyStroke(KeyEvent.VK_Z, MENU_SHORTCUT_MASK);
	}
}
