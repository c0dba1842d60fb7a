/*
 * A menu action whose hooks are all empty: perform and both customizeItem overloads return at
 * once, and it supplies no icon name and no default key stroke.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class NoOpAction extends MenuAction {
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
