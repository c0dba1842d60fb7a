/*
 * A menu action that does nothing: perform and both customizeItem overloads return at once, and
 * both the icon name and the default key stroke are null.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PlaceholderAction extends MenuAction {
	@Override
	public final void perform() {
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item, int action) {
		return;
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
