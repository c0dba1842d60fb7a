package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Collapses a sequence to a line or expands it for editing, in the sequence views' context menu.
 */
public final class ContextMenuAction extends MenuAction {

	public ContextMenuAction(final MainController controller) {
		super(controller, "Collapse or Expand Sequence");
	}

	@Override
	public final void perform() {
		toolHost.toggleHighlight();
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
