package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Duplicates the selection by copying it and pasting the copy.
 */
public final class DuplicateAction extends MenuAction {

	public DuplicateAction(final EditorApp app) {
		super(app, "Duplicate");
	}

	@Override
	public final void perform() {
		// The selection is copied to the clipboard and pasted back with the first option offered.
		ClipboardManager.getInstance().copyObject(mainWindow);
		final ClipboardPaste paste = ClipboardManager.getInstance().getContents(mainWindow);
		if (paste.hasOptions()) {
			paste.performOption(0);
		}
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_D, MENU_SHORTCUT_MASK);
	}
}
