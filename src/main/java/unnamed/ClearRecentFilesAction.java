/*
 * Menu action that empties the shared recent-files list and saves it. The file menu then rebuilds
 * its items, so the old entries disappear at once.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Empties the list of recently used files.
 */
public final class ClearRecentFilesAction extends MenuAction {

	public ClearRecentFilesAction(final EditorApp app) {
		super(app, "Clear Recent Files");
	}

	@Override
	public final void perform() {
		// The list is a static field, so clearing it here clears it for every user of RecentFiles.
		RecentFiles.recentFiles.clear();
		RecentFiles.save();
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
