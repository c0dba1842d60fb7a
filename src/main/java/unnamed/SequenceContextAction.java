package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Switches the selected nucleic acid block between its complement and its original, in the nucleotide view's context menu.
 */
public final class SequenceContextAction extends MenuAction {

	public SequenceContextAction(final MainController controller) {
		super(controller, "Show Complement");
	}

	@Override
	public final void perform() {
		toolHost.toggleTransformedView();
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
