package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Closes every document tab.
 */
public final class CloseAllAction extends MenuAction {

	public CloseAllAction(final AppLifecycle app) {
		super(app, "Close All");
	}

	@Override
	public final void perform() {
		// Once every tab is closed, a fresh document takes the canvas, as File > New gives.
		if (getHost().getContext().getView().closeAll())
			getHost().getContext().getView().openDocument(null, false);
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_W, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
