/*
 * Menu action that centers the selected molecules and objects along the horizontal axis through
 * arrangeObjects, then refreshes with onUpdate; it has the icon "center_hor" and no default
 * shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class CenterHorizontallyAction extends MenuAction {

	public CenterHorizontallyAction(final EditorApp app) {
		super(app, "Selection Horizontally");
	}

	@Override
	public final void perform() {
		// Unlike SelectAllOnPageAction, this passes the current selection instead of null.
		mainWindow.getOperations().arrangeObjects(true, mainWindow.getUndoManager().getSelectedMolecules(), mainWindow.getUndoManager().getSelectedObjects(), Axis.HORIZONTAL);
		mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
	}

	@Override
	public final String getIconName() {
		return "center_hor";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
