package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Widens the selection to the whole structures that the selected atoms belong to.
 */
public final class GroupAction extends MenuAction {

	public GroupAction(final EditorApp app) {
		super(app, "Select Whole Structures");
	}

	@Override
	public final void perform() {
		final UndoManager selection = this.mainWindow.getUndoManager();
		if (selection.getSelectedMolecules().isEmpty()) {
			return;
		}
		selection.select(new ArrayList(selection.getSelectedMolecules()));
		this.mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
