/*
 * A menu item labelled "Optimize PDB to JSON..." whose perform only constructs a PDB optimize
 * dialog with the session host. It has no icon and no shortcut, and it leaves its menu item
 * unchanged.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class OpenWindowAction extends MenuAction {
	public OpenWindowAction(final Project app) {
		super(app, "Optimize PDB to JSON...");
	}

	@Override
	public final void perform() {
		new PdbOptimizeDialog(this.sessionHost);
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
