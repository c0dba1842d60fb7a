/*
 * Menu action that arranges the current selection along both axes. It passes the undo manager's
 * selected molecules and objects to arrangeObjects with Axis.BOTH, then refreshes the window.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class CenterBothAction extends MenuAction {

	public CenterBothAction(final EditorApp app) {
		super(app, "Selection Both Ways");
	}

	@Override
	public final void perform() {
		mainWindow.getOperations().arrangeObjects(true, mainWindow.getUndoManager().getSelectedMolecules(), mainWindow.getUndoManager().getSelectedObjects(), Axis.BOTH);
		mainWindow.onUpdate();
	}

	/**
	 * Both overloads leave the menu item unchanged.
	 */
	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return "center_both";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
