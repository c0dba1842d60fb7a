/*
 * Menu action without icon or default shortcut that opens the program's purchase page in the
 * browser.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the purchase page of the program's website.
 */
public final class PurchaseLicenseAction extends MenuAction {

	public PurchaseLicenseAction(final AppLifecycle app) {
		super(app, "Purchase License...");
	}

	@Override
	public final void perform() {
		// The page is the current program's website address with /purchase appended.
		BrowserLauncher.openUrl(ProgramInfo.current.getWebsiteUrl() + "/purchase");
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
