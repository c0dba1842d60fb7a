package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Deletes the selection of the 3D scene, with every bond to a deleted atom, and clears the
 * selection.
 */
public final class DeleteSelectionAction extends MenuAction {

	public DeleteSelectionAction(final Project app) {
		super(app, "Delete");
	}

	@Override
	public final void perform() {
		final SelectionManager selection = this.sessionHost.getSelectionManager();
		if (!selection.hasSelection()) {
			return;
		}
		// The Delete key's way: removed from the scene's lists as one undoable step.
		this.sessionHost.getToolRegistry().getDeleter().deleteSelectionOrActive(false);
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
	}
}
