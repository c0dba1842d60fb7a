/*
 * Empties the recent-files list, rebuilds the File menu from the empty list, and then saves the
 * result.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearRecentListener implements ActionListener {

	private FileMenu2 menu;

	ClearRecentListener(FileMenu2 menu) {
		this.menu = menu;
	}

	public final void actionPerformed(ActionEvent e) {
		RecentFiles.recentFiles.clear();
		menu.reloadMenus();
		new RecentFiles();
		RecentFiles.save();
	}
}
