/*
 * Menu action that shows the text of log.0 in the log directory in a message dialog over the main
 * frame, with no icon, key stroke or item setup.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Shows the current log file of the program (the first generation the logging writes).
 */
public final class ShowLogFileAction extends MenuAction {

	public ShowLogFileAction(AppLifecycle host) {
		super(host, "Log File");
	}

	@Override
	public final void perform() {
		Path log = AppPaths.logDir.resolve("log.0");
		String text;
		try {
			// A missing file and a failed read each become a message in the dialog, so it opens
			// either way.
			text = Files.exists(log) ? FileUtil.readFile(log) : "There is no log file at " + log + ".";
		} catch (IOException e) {
			text = "The log file could not be read: " + e.getLocalizedMessage();
		}
		SwingUtil.showMessageDialog("Log File", text, getHost().getGui().getFrame(), false);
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
