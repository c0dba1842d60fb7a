/*
 * Pastes the clipboard contents and then hands the resulting selection to
 * StyleSheets.collectMatches. The same clipboard check enables or disables both this menu item and
 * the toolbar paste button.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteMatchStyleAction extends MenuAction {
	
	public PasteMatchStyleAction(EditorApp editor) {
		super(editor, "Paste and Match Style");
	}
	
	@Override
	public final void perform() {
		ClipboardPaste data = ClipboardManager.getInstance().getContents(mainWindow);
		if (data.hasOptions()) {
			// Runs the first paste option; the code then reads the current selection as the pasted
			// content, so it relies on the paste selecting what it added.
			data.performOption(0);
			ArrayList<Atom3> atoms = mainWindow.getUndoManager().getSelectedAtoms();
			ArrayList<DrawableBond> bonds = mainWindow.getUndoManager().getSelectedBonds();
			ArrayList<DrawableObject> shapes = mainWindow.getUndoManager().getSelectedObjects();
			StyleSheets.collectMatches(mainWindow, atoms, bonds, shapes, true);
			mainWindow.refreshDocument();
			mainWindow.onUpdate();
		}
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {
		// Only the item at index 0 is updated, and the same result sets the toolbar paste button
		// so the two agree.
		if (index == 0) {
			boolean value = ClipboardManager.getInstance().getContents(mainWindow).hasOptions();
			item.setEnabled(value);
			// also apply to paste button
			mainWindow.getToolBarManager().getMainBar().getPasteButton().setEnabled(value);
		}
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// Menu key plus Shift plus Alt plus V, one modifier more than the SMILES paste's menu key
		// plus Alt plus V.
		return KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK+InputEvent.SHIFT_DOWN_MASK+InputEvent.ALT_DOWN_MASK);
	}

}
