/*
 * Sets an atom's mass number, or none with -1, through a MassNumberEdit that is applied, pushed
 * onto the undo stack and marks the document changed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Gives the atom one mass number, or none with -1, as an undoable edit.
 */
final class MassNumberSetListener implements ActionListener {

	private final MassNumberAction action;
	private final DrawableAtom atom;
	private final int massNumber;

	MassNumberSetListener(final MassNumberAction action, final DrawableAtom atom, final int massNumber) {
		this.action = action;
		this.atom = atom;
		this.massNumber = massNumber;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The host is cast to EditorApp; any other host type throws ClassCastException.
		final EditorApp app = (EditorApp) action.getHost();
		final MassNumberEdit edit = new MassNumberEdit(app, atom, massNumber);
		// The edit is applied before it is recorded, so the undo stack holds a change already
		// made.
		edit.apply();
		app.getUndoRedoController().pushState(edit, true);
		app.markChanged();
	}
}
