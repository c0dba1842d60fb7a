/*
 * The "Paste and Match Style" menu action uses the menu modifier plus Shift, Alt and V. perform
 * takes the clipboard contents and, if any paste option exists, runs the first one. It then passes
 * the resulting selection to the settings list's wrapSelection, marks the session changed and
 * redraws. customizeItem keeps the menu item and the paste button enabled only while the clipboard
 * has options.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ScenePasteMatchStyleAction extends MenuAction {

	/** Pastes and gives the pasted items the current display settings. */
	public ScenePasteMatchStyleAction(final Project app) {
		super(app, "Paste and Match Style");
	}

	@Override
	public final void perform() {
		ClipboardManager pm = ClipboardManager.getInstance();
		ClipboardPaste paste = pm.getContents((AppLifecycle) this.sessionHost);
		if (paste.hasOptions()) {
			paste.performOption(0);

			// The selection is read after performOption, so it reflects whatever the paste left
			// selected.
			ArrayList atoms = this.sessionHost.getSelectionManager().getSelectedAtoms();
			ArrayList bonds = this.sessionHost.getSelectionManager().getSelectedBonds();
			ArrayList annos = this.sessionHost.getSelectionManager().getSelectedAnnotations();

			ChemSceneSettingsList.wrapSelection(this.sessionHost, atoms, bonds, annos);

			this.sessionHost.markChanged();
			this.sessionHost.refresh();
		}
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {
		// Only action code 0 updates enabled state. The clipboard is queried each time and also
		// toggles the paste button.
		if (action == 0) {
			ClipboardManager pm = ClipboardManager.getInstance();
			ClipboardPaste paste = pm.getContents((AppLifecycle) this.sessionHost);
			boolean available = paste.hasOptions();

			item.setEnabled(available);
			this.sessionHost.getHighlights().getPasteButton().setEnabled(available);
		}
		return;
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// The modifier masks are added together; since each is a separate bit, this gives the same
		// result as OR-ing them.
		return KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK + InputEvent.SHIFT_DOWN_MASK + InputEvent.ALT_DOWN_MASK);
	}
}
