/*
 * Menu action that arranges the current selection vertically. It hands the undo manager's selected
 * molecules and objects to arrangeObjects with Axis.VERTICAL, then calls onUpdate to refresh the
 * window.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class CenterVerticallyAction extends MenuAction {

	public CenterVerticallyAction(final EditorApp app) {
		super(app, "Selection Vertically");
	}

	@Override
	public final void perform() {
		mainWindow.getOperations().arrangeObjects(true, mainWindow.getUndoManager().getSelectedMolecules(), mainWindow.getUndoManager().getSelectedObjects(), Axis.VERTICAL);
		mainWindow.onUpdate();
	}

	/**
	 * Both overloads leave the menu item as created.
	 */
	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return "center_ver";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
