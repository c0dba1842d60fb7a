/*
 * Sets a double bond to E through the StereoAssigner shared with the other listeners of the same
 * DoubleBondStereoMenu rebuild, then wraps the recorded changes in one undo step, clears the edit
 * state's dirty flag, marks the window changed and refreshes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Forces a double bond to have the E stereochemistry.
 */
final class ForceEntgegenAction implements ActionListener {
	private StereoAssigner changeRecorder;
	private DrawableBond bond;
	private DoubleBondStereoMenu owner;

	ForceEntgegenAction(DoubleBondStereoMenu owner, StereoAssigner changeRecorder, DrawableBond bond) {
		this.owner = owner;
		this.changeRecorder = changeRecorder;
		this.bond = bond;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		this.changeRecorder.assignStereo(this.bond, ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN);
		CompoundAction undoEdit = new CompoundAction(this.owner.mainWindow, "Forced E stereochemistry", this.changeRecorder.getChanges());
		this.owner.mainWindow.getUndoRedoController().pushState(undoEdit, true);
		this.owner.mainWindow.getDocument().getEditState().setDirty(false);
		this.owner.mainWindow.markChanged();
		this.owner.mainWindow.onUpdate();

	}
}
