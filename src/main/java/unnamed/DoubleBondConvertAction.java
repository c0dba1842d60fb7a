package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Converts an E stereoisomer to Z (or cis to trans), and vice versa.
 */
final class DoubleBondConvertAction implements ActionListener {
	private StereoAssigner changeRecorder;
	private DrawableBond bond;
	private TextAttribute stereoDescriptor;
	private DoubleBondStereoMenu owner;

	DoubleBondConvertAction(DoubleBondStereoMenu owner, StereoAssigner changeRecorder, DrawableBond bond, TextAttribute stereoDescriptor) {
		this.owner = owner;
		this.changeRecorder = changeRecorder;
		this.bond = bond;
		this.stereoDescriptor = stereoDescriptor;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		// Must come before getChanges, so that the inversion is part of the undo step.
		this.changeRecorder.invertStereo(this.bond);
		this.changeRecorder.addDescriptorByType(this.bond, ((ChiralityKind) ChiralityKind.byLabel.get(this.stereoDescriptor.getText())).getCheckerClass());
		// The edit name comes from the descriptor captured when the menu was built, labelled again
		// above from the inverted drawing. The recorder's changes become the contents of the undo step.
		CompoundAction undoEdit = new CompoundAction(this.owner.mainWindow, "Converted stereocenter from " +
			((this.stereoDescriptor.getText().equals("E") || this.stereoDescriptor.getText().equals("Z")) ?
				(this.stereoDescriptor.getText().equals("E") ? "Z" : "E") : this.stereoDescriptor.getText().equals("cis") ? "trans" : "cis") + " to " +
				((this.stereoDescriptor.getText().equals("E") || this.stereoDescriptor.getText().equals("Z")) ?
					(this.stereoDescriptor.getText().equals("E") ? "E" : "Z") : this.stereoDescriptor.getText().equals("cis") ? "cis" : "trans"),
				this.changeRecorder.getChanges());
		this.owner.mainWindow.getUndoRedoController().pushState(undoEdit, true);
		this.owner.mainWindow.getDocument().getEditState().setDirty(false);
		this.owner.mainWindow.markChanged();
		this.owner.mainWindow.onUpdate();

	}
}
