/*
 * The "Print..." menu action, on the menu modifier plus P, passes the view host and the string
 * "View" to the page setup dialog's print routine. It has no icon and leaves its menu item
 * unchanged.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PrintAction extends MenuAction {

	public PrintAction(final Project app) {
		super(app, "Print...");
	}
	@Override
	public final void perform() {
		PageSetupDialog.print(this.sessionHost.getViewHost(), "View");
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK);
	}
}
