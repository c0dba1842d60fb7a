package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the file that was opened or saved last.
 */
public final class OpenRecentItemAction extends MenuAction {

	public OpenRecentItemAction(final EditorApp app) {
		super(app, "Open Most Recent");
	}

	@Override
	public final void perform() {
		// The newest entry is the last one in the list.
		((FileMenu2) getModel()).openFile((String) RecentFiles.recentFiles.get(RecentFiles.recentFiles.size() - 1), false);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
		item.setEnabled(!RecentFiles.recentFiles.isEmpty());
	}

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
