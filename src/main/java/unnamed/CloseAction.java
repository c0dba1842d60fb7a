/*
 * Menu action bound to the menu shortcut key plus W. It reaches the view through the host's
 * context and calls closeCurrentDocument, which closes the tab shown now.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Closes the current document tab.
 */
public final class CloseAction extends MenuAction {

	public CloseAction(final AppLifecycle app) {
		super(app, "Close");
	}

	@Override
	public final void perform() {
		getHost().getContext().getView().closeCurrentDocument();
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_W, MENU_SHORTCUT_MASK);
	}
}
