/*
 * Applies the page row and column counts from the dialog's spinners as one undoable edit and then
 * closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

final class NumberOfPagesOkListener implements ActionListener {

	private NumberOfPagesAction owner;
	private JSpinner rowSpinner;
	private JSpinner columnSpinner;
	private ModalDialog dialog;

	NumberOfPagesOkListener(NumberOfPagesAction action, JSpinner rowSpinner, JSpinner columnSpinner, ModalDialog frame) {
		this.owner = action;
		this.rowSpinner = rowSpinner;
		this.columnSpinner = columnSpinner;
		this.dialog = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// apply if changed
		if (((Integer) rowSpinner.getValue()).intValue()!=Settings.pageRowCount.value || ((Integer) columnSpinner.getValue()).intValue()!=Settings.pageColumnCount.value) {
			// The edit holds both the old and the new counts, for example 1 by 1 to 2 by 3. When
			// neither count differs, no edit is made, so pressing Ok without changes adds no undo
			// step.
			NumberOfPagesEdit edit = new NumberOfPagesEdit(owner.mainWindow, Settings.pageRowCount.value, Settings.pageColumnCount.value, (Integer) rowSpinner.getValue(), (Integer) columnSpinner.getValue());
			edit.apply();
			owner.mainWindow.getUndoRedoController().pushState(edit, true);
			owner.mainWindow.onUpdate();
		}
		// close dialog
		dialog.dispose();
	}
	
}
