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

		// The step is named from the label before the change and the one forced.
		final String from = this.stereoDescriptor.getText();
		// Must come before getChanges, so that the inversion is part of the undo step.
		this.changeRecorder.invertStereo(this.bond);
		this.changeRecorder.addDescriptorByType(this.bond, ((ChiralityKind) ChiralityKind.byLabel.get(this.stereoDescriptor.getText())).getCheckerClass());
		// The recorder's changes become the contents of the undo step.
		CompoundAction undoEdit = new CompoundAction(this.owner.mainWindow, "Converted stereocenter from " + from + " to " +
			((from.equals("E") || from.equals("Z")) ? (from.equals("E") ? "Z" : "E") : from.equals("cis") ? "trans" : "cis"),
				this.changeRecorder.getChanges());
		this.owner.mainWindow.getUndoRedoController().pushState(undoEdit, true);
		this.owner.mainWindow.getDocument().getEditState().setDirty(false);
		this.owner.mainWindow.markChanged();
		this.owner.mainWindow.onUpdate();

	}
}
