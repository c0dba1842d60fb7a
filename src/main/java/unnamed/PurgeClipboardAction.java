/*
 * Menu action without icon or default shortcut that empties the system clipboard.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Empties the system clipboard.
 */
public final class PurgeClipboardAction extends MenuAction {

	public PurgeClipboardAction(final AppLifecycle app) {
		super(app, "Purge Clipboard");
	}

	@Override
	public final void perform() {
		// Clearing goes through the ClipboardManager instance, not through the toolkit clipboard
		// directly.
		ClipboardManager.getInstance().clearClipboard();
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
		return null;
	}
}
