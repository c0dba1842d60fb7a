/*
 * A menu action with no icon and no default key stroke, whose perform calls complementSelected on
 * the tool host; both item customizers leave the menu item unchanged.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class NoShortcutAction extends MenuAction {
	public NoShortcutAction() { }

	@Override
	public final String getIconName() {
		return (String) null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	@Override
	public final void perform() {
		this.toolHost.complementSelected();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int metaKeyMask) {
	}

}
