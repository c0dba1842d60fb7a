package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Groups the selected drawn objects and structures into one object, as one undoable edit; with one
 * group selected, it takes that group apart.
 */
public final class GroupAction extends MenuAction {

	public GroupAction(final EditorApp app) {
		super(app, "Group");
	}

	/** The one group selected alone, which this item ungroups, or null. */
	private GroupShape selectedGroup() {
		final EditorSelection selection = this.mainWindow.getUndoManager();
		return selection.getSelectedAtoms().isEmpty() && selection.getSelectedObjects().size() == 1
				&& selection.getSelectedObjects().get(0) instanceof GroupShape ? (GroupShape) selection.getSelectedObjects().get(0) : null;
	}

	@Override
	public final void perform() {
		final EditorSelection selection = this.mainWindow.getUndoManager();
		final Perspective edit;
		if (selectedGroup() != null) {
			edit = new UngroupAction(this.mainWindow, selectedGroup());
		} else if (selection.getSelectedObjects().size() + selection.getSelectedMolecules().size() > 1) {
			final GroupShape group = new GroupShape(selection.getSelectedObjects(), selection.getSelectedMolecules());
			edit = new UngroupEdit(this.mainWindow, group, true);
		} else {
			return;
		}
		edit.apply();
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		selection.resetSelection();
		this.mainWindow.markChanged();
		this.mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
		item.setText(selectedGroup() != null ? "Ungroup" : "Group");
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
