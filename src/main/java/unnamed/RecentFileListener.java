/*
 * Reopens one recent file by its path through the File menu's openFile, passing false as the
 * container flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentFileListener implements ActionListener {

	private String filePath;
	private FileMenu2 menu;

	RecentFileListener(FileMenu2 menu, String filePath) {
		this.menu = menu;
		this.filePath = filePath;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.openFile(this.filePath, false);
	}
}
