/*
 * Menu item that opens the preferences dialog on its styles page, with no icon, default shortcut
 * or extra item setup.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the style sheet preferences.
 */
public final class StyleAction extends MenuAction {

	public StyleAction(final EditorApp app) {
		super(app, "Style...");
	}

	@Override
	public final void perform() {
		// Each choice builds a new StyleSheetChange dialog for the STYLES page.
		new StyleSheetChange(mainWindow, DocumentDialogPage.STYLES).buildDialog();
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
