/*
 * Menu action that opens an empty document in a new tab through the host's view, bound to the menu
 * shortcut plus N.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens a new, empty document in a new tab.
 */
public final class NewAction extends MenuAction {

	public NewAction(final AppLifecycle app) {
		super(app, "New");
	}

	@Override
	public final void perform() {
		// Passes no file and false, where the formatted-document action passes true to apply its
		// template.
		getHost().getContext().getView().openDocument(null, false);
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
		// The formatted variant adds Shift to this same key, so the two shortcuts never collide.
		return KeyStroke.getKeyStroke(KeyEvent.VK_N, MENU_SHORTCUT_MASK);
	}
}
