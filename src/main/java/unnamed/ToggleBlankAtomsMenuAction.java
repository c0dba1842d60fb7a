/*
 * Applies the blank-atom toggle to every selected atom and records the result as one undoable
 * edit.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Turns the selected atoms into blank entries, or blank entries back into atoms, as one undoable
 * edit.
 */
public final class ToggleBlankAtomsMenuAction extends MenuAction {

	public ToggleBlankAtomsMenuAction(final EditorApp app) {
		super(app, "Toggle Blank Atoms");
	}

	@Override
	public final void perform() {
		final EditorSelection selection = this.mainWindow.getUndoManager();
		// With no atoms selected, the method returns early, so no empty edit reaches the undo
		// history.
		if (selection.getSelectedAtoms().isEmpty()) {
			return;
		}
		final ArrayList edits = new ArrayList(selection.getSelectedAtoms().size());
		for (final Object atom : selection.getSelectedAtoms()) {
			// Each selected atom gets its own toggle step, so the result depends on that atom's
			// current state.
			edits.add(new ToggleBlankAtomAction(this.mainWindow, (DrawableAtom) atom));
		}
		final CompoundAction edit = new CompoundAction(this.mainWindow, "Toggled blank atoms", edits);
		// The compound edit is applied first and pushed second, so the undo history only holds
		// edits that have already taken effect.
		edit.apply();
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		// The document is then flagged as changed and the views are refreshed.
		this.mainWindow.markChanged();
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
