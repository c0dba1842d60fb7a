package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Forgets the stored account, ends the session and rebuilds the file menu.
 */
public final class LogoutAction extends MenuAction {

	public LogoutAction(final AppLifecycle app) {
		super(app, "Log Out");
	}

	@Override
	public final void perform() {
		Preferences.username.value = null;
		Preferences.password.value = null;
		// saved, as sign-in saves them, so the next start stays signed out
		new PreferenceManager(getHost()).save(false);
		getHost().getSettings().clear();
		((FileMenu2) getModel()).reloadMenus();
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
