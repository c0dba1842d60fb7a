/*
 * Menu action that hands the current program's website address to the browser launcher; it has no
 * icon and no default shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the product's website in the browser.
 */
public final class OpenWebsiteAction extends MenuAction {

	public OpenWebsiteAction(AppLifecycle host) {
		super(host, "Open Website");
	}

	@Override
	public final void perform() {
		// The address is read at each click, so it follows whichever program info is current.
		BrowserLauncher.openUrl(ProgramInfo.current.getWebsiteUrl());
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
