/*
 * Performing this action passes null to the host's runWithCloseCommand. The item has no icon, its
 * menu item is left as built, and its default shortcut is Q with the menu shortcut mask.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Closes the program after its documents.
 */
public final class ExitMenuAction extends MenuAction {

	public ExitMenuAction(final AppLifecycle app) {
		super(app, "Exit");
	}

	@Override
	public final void perform() {
		getHost().runWithCloseCommand(null);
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_Q, MENU_SHORTCUT_MASK);
	}
}
