/*
 * Inverts one atom's stereo through the shared StereoAssigner, wraps the recorded changes in one
 * undo step and refreshes the window; StereocenterMenu builds it with the recorder and the label
 * pair.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Converts an R stereoisomer to S, and vice versa.
 */
final class ConvertStereocenterAction implements ActionListener {
	private StereoAssigner changeRecorder;
	private DrawableAtom atom;
	/**
	 * Current label at index 0 and target label at index 1, both already matched to the
	 * annotation's letter case.
	 */
	private String[] choices;
	private StereocenterMenu owner;

	ConvertStereocenterAction(StereocenterMenu owner, StereoAssigner changeRecorder, DrawableAtom atom, String[] choices) {
		this.owner = owner;
		this.changeRecorder = changeRecorder;
		this.atom = atom;
		this.choices = choices;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.changeRecorder.invertStereo(this.atom);
		CompoundAction undoEdit = new CompoundAction(this.owner.mainWindow, "Converted stereocenter from " + this.choices[0] + " to " + this.choices[1], this.changeRecorder.getChanges());
		this.owner.mainWindow.getUndoRedoController().pushState(undoEdit, true);
		this.owner.mainWindow.getDocument().getEditState().setDirty(false);
		this.owner.mainWindow.markChanged();
		this.owner.mainWindow.onUpdate();

	}
}
