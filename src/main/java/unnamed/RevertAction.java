package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Reverts the current document to its saved file.
 */
public final class RevertAction extends MenuAction {

	public RevertAction(final AppLifecycle app) {
		super(app, "Revert");
	}

	@Override
	public final void perform() {
		// The tab is closed and its file (the display name holds its path) read again into a new one.
		final ChemDocument document = getHost().getContext().getView().getCurrent();
		if (document.getDisplayName() != null) {
			getHost().getContext().getView().closeDocument(document);
			((FileMenu2) getModel()).openFile(document.getDisplayName(), false);
		}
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
