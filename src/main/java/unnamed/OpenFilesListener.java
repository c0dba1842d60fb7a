/*
 * Handles files the operating system asks the app to open; AppMenuBar installs it on macOS. While
 * showHelpMenu is false, each file is queued in AppMenuBar.pendingFiles as a RecentFile with its
 * absolute path. After that, each file goes straight to the File menu's openFile.
 */
package unnamed;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;

final class OpenFilesListener implements OpenFilesHandler {

	private AppMenuBar menuBar;

	OpenFilesListener(AppMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	public final void openFiles(OpenFilesEvent e) {
		for (File f : e.getFiles()) {
			if (menuBar.showHelpMenu) {
				menuBar.createFileMenu().openFile(f.getPath(), false);
				// Focus is requested only when the frame is showing.
				if (menuBar.app.getContext().getFrame().isShowing()) {
					menuBar.app.getContext().getFrame().requestFocus();
				}
			}
			else {
				AppMenuBar.pendingFiles.add(new RecentFile(f.getAbsolutePath()));
			}
		}
	}
}
