package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Selects every bond of the scene, and nothing else.
 */
public final class BondAction extends MenuAction {

	public BondAction(final Project app) {
		super(app, "Select Bonds");
	}

	@Override
	public final void perform() {
		this.sessionHost.getSelectionManager().replaceSelection(null, this.sessionHost.getObjects().getBonds(), null);
		this.sessionHost.refresh();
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
