package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the list of changes since this version, from the update feed, in the browser.
 */
public final class ViewChangelogAction extends MenuAction {

	public ViewChangelogAction(AppLifecycle host) {
		super(host, "View Changelog");
	}

	@Override
	public final void perform() {
		BrowserLauncher.openUrl(StructureEditor.getUpdateUrl(ProgramInfo.current.getVersion()));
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
