/*
 * Menu action that reads the class path system property and splits it at the platform's path
 * separator, so each entry gets its own line in a message dialog over the main frame; it adds no
 * icon, key stroke or item setup.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.io.File;

/**
 * Shows the entries of the class path the program runs with, one a line.
 */
public final class ShowClassPathAction extends MenuAction {

	public ShowClassPathAction(AppLifecycle host) {
		super(host, "Class Path");
	}

	@Override
	public final void perform() {
		String classPath = System.getProperty("java.class.path");
		SwingUtil.showMessageDialog("Class Path", classPath.replace(File.pathSeparator, "\n"), getHost().getGui().getFrame(), false);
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
