/*
 * Sets a stereocenter to S through the StereoAssigner shared with the other listeners of the same
 * StereocenterMenu rebuild, wraps the recorded changes in one undo step, clears the edit state's
 * dirty flag, marks the window changed and refreshes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Forces a stereocenter to have the S stereochemistry.
 */
final class ForceSinestraAction implements ActionListener {
	private StereoAssigner changeRecorder;
	private DrawableAtom atom;
	private StereocenterMenu owner;

	ForceSinestraAction(StereocenterMenu owner, StereoAssigner changeRecorder, DrawableAtom atom) {
		this.owner = owner;
		this.changeRecorder = changeRecorder;
		this.atom = atom;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		this.changeRecorder.assignStereo(this.atom, ChiralityKind.CHIRAL_CIP_SINESTRA);
		CompoundAction undoEdit = new CompoundAction(this.owner.mainWindow, "Forced S stereochemistry", this.changeRecorder.getChanges());
		this.owner.mainWindow.getUndoRedoController().pushState(undoEdit, true);
		this.owner.mainWindow.getDocument().getEditState().setDirty(false);
		this.owner.mainWindow.markChanged();
		this.owner.mainWindow.onUpdate();

	}

}
