package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Reloads the list of online files.
 */
public final class RefreshAction extends MenuAction {

	public RefreshAction(final AppLifecycle app) {
		super(app, "Refresh Online Files");
	}

	@Override
	public final void perform() {
		// Rebuilding the menu fetches the list of online files again.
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
