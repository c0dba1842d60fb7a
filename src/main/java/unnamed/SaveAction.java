/*
 * A Save menu action bound to S with MENU_SHORTCUT_MASK, whose perform calls saveDocument. The
 * current tab's display name serves as its path. When the name is set, the document is written in
 * place through the File menu's SaveAsAction2.writeToFile, reusing the tab's view state and file
 * name. When the name is null, control passes to that action's saveWithDialog.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAction extends MenuAction {

	public SaveAction() { }

	public SaveAction(final MainController f) {
		super(f, "Save");
	}

	@Override
	public final void perform() {
		saveDocument();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int metaKeyMask) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK);
	}

	/**
	 * A document with a path is written in place without a dialog, and one without a path goes
	 * through save-as. Returns 1 on success and 0 when blocked or the write fails; otherwise it
	 * returns the result of saveWithDialog.
	 */
	public final int saveDocument() {
		final DocumentTabs documentTabs = (DocumentTabs) this.toolHost.getUiContext().getView();
		// The null branch does no isFullVersion check of its own, because saveWithDialog makes the
		// same check before it writes.
		if (documentTabs.getCurrent().getDisplayName() != null) {
			if (!SaveTarget.isFullVersion()) {
				final MessageDialog dialog = new MessageDialog(MessageType.WARNING,
						new TrialRestrictionDialog(), this.toolHost.getMainWindow().getFrame(), null);
				dialog.initialize();
				return 0;
			}
			final MainMenuBar menuBar = (MainMenuBar) this.toolHost.getUiContext().getProject();
			final FileMenu fileMenu = menuBar.getFileMenu();
			final SaveAsAction2 actionHandler = fileMenu.getSaveAsAction();
			final String fullPath = documentTabs.getCurrent()
					.getDisplayName();
			// The cast throws ClassCastException if the current tab is not a DocumentTab.
			final BioTupleProductKind viewState = ((DocumentTab) documentTabs.getCurrent())
					.getViewState();
			final String fileName = documentTabs.getCurrent()
					.getFileName();
			if (!actionHandler.writeToFile(fullPath, viewState, fileName)) {
				return 0;
			}
			// setSaved runs only after writeToFile reports success, so a failed write leaves the
			// saved flag unchanged.
			documentTabs.getCurrent().setSaved(true);
			return 1;
		}
		final MainMenuBar menuBar2 = (MainMenuBar) this.toolHost.getUiContext().getProject();
		final FileMenu fileMenu2 = menuBar2.getFileMenu();
		final SaveAsAction2 actionHandler2 = fileMenu2.getSaveAsAction();
		return actionHandler2.saveWithDialog();
	}
}
