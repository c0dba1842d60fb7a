package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Fits the view to the whole scene again, unturned.
 */
public final class ResetViewAction extends MenuAction {

	public ResetViewAction(final Project app) {
		super(app, "Reset View");
	}

	@Override
	public final void perform() {
		this.sessionHost.getViewHost().fitCameraToScene();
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
