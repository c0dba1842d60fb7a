/*
 * A menu action that opens a web page in the browser; it has no icon or default key stroke and
 * leaves its menu items unchanged.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the account page of the program's website, where the subscription is managed.
 */
public final class ManageSubscriptionAction extends MenuAction {

	public ManageSubscriptionAction(final AppLifecycle app) {
		super(app, "Manage Subscription...");
	}

	@Override
	public final void perform() {
		// The address is the current program's website address with /account appended as text, so
		// a website address ending in a slash gives a double slash.
		BrowserLauncher.openUrl(ProgramInfo.current.getWebsiteUrl() + "/account");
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
