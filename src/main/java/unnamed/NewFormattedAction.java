package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens a new document formatted from the template.
 */
public final class NewFormattedAction extends MenuAction {

	public NewFormattedAction(final AppLifecycle app) {
		super(app, "New Formatted Document");
	}

	@Override
	public final void perform() {
		// The second argument makes the new document take the formatting template.
		getHost().getContext().getView().openDocument(null, true);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_N, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
