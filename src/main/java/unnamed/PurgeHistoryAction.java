package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Drops the undo and redo history of the host.
 */
public final class PurgeHistoryAction extends MenuAction {

	public PurgeHistoryAction(final AppLifecycle app) {
		super(app, "Purge History");
	}

	@Override
	public final void perform() {
		// Keeps only the current state, so nothing is left to undo or redo.
		getHost().getUndoRedoController().reset();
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
