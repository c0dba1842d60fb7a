package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the online preferences to log in.
 */
public final class SyncAccountAction extends MenuAction {

	public SyncAccountAction(final AppLifecycle app) {
		super(app, "Log In...");
	}

	@Override
	public final void perform() {
		// The account is entered on the online preferences page, the editor's or the 3D window's.
		new DispatchActionListener(getHost(), this.sessionHost != null ? TaskModel.ONLINE : DocumentDialogPage.ONLINE).actionPerformed(null);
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
