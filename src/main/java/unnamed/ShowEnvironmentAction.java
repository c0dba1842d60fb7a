/*
 * Menu action that writes every environment variable into one text, a line each, and shows it in a
 * message dialog over the main frame; it has no icon, key stroke or item setup.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the environment variables of the running program, sorted by name.
 */
public final class ShowEnvironmentAction extends MenuAction {

	public ShowEnvironmentAction(AppLifecycle host) {
		super(host, "Environment Variables");
	}

	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy orders the entries by name; names are wrapped in bold tags.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(System.getenv()).entrySet()) {
			sb.append("<b>").append(e.getKey()).append("</b> = ").append(e.getValue()).append("\n");
		}
		SwingUtil.showMessageDialog("Environment Variables", sb.toString(), getHost().getGui().getFrame(), true);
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
