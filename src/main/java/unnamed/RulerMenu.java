package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the reading frame choice of the selected ruler, in the ruler's context menu.
 */
public final class RulerMenu extends MenuAction {

	public RulerMenu(final MainController controller) {
		super(controller, "Reading Frames...");
	}

	@Override
	public final void perform() {
		toolHost.showTreeDialog();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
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
