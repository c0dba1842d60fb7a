/*
 * Menu action with no icon and no default shortcut. It reaches the view through the host's context
 * and calls closeOthers, which closes every document tab except the current one.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Closes every document tab but the current one.
 */
public final class CloseOthersAction extends MenuAction {

	public CloseOthersAction(final AppLifecycle app) {
		super(app, "Close Others");
	}

	@Override
	public final void perform() {
		getHost().getContext().getView().closeOthers();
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
		return null;
	}
}
