/*
 * A Save All menu action with no icon, shortcut or item changes; the document that was current
 * before the loop is made current again after it.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Saves every open document.
 */
public final class SaveItemAction extends MenuAction {

	public SaveItemAction(final EditorApp app) {
		super(app, "Save All");
	}

	@Override
	public final void perform() {
		// Each document in turn is made current and saved by the menu's save action.
		final ChemDocument current = mainWindow.getContext().getView().getCurrent();
		// The loop runs over a copy, so it is not disturbed if the view's document list changes
		// during a save.
		for (final ChemDocument document : (ArrayList<ChemDocument>) new ArrayList(mainWindow.getContext().getView().getDocuments())) {
			mainWindow.getContext().getView().setCurrent(document);
			((FileMenu4) getModel()).getNewItem().save();
		}
		mainWindow.getContext().getView().setCurrent(current);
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
