/*
 * Menu action with the platform's menu modifier plus comma as its default shortcut and no icon,
 * which opens the preferences dialog at its general page.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the preferences: the editor's, or the 3D window's own pages.
 */
public final class PreferencesAction extends MenuAction {

	public PreferencesAction(final AppLifecycle app) {
		super(app, "Preferences...");
	}

	@Override
	public final void perform() {
		// A set session host selects the TaskModel general page, otherwise the DocumentDialogPage
		// one; the listener is fired at once, with a null event.
		new DispatchActionListener(getHost(), this.sessionHost != null ? TaskModel.GENERAL : DocumentDialogPage.GENERAL).actionPerformed(null);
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, MENU_SHORTCUT_MASK);
	}
}
