package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Action listener for the ok button on the file filter dialog.
 */
final class OkButtonListener implements ActionListener {
	private BaseFileDialog dialog;

	OkButtonListener(BaseFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// false marks the type as confirmed. Hiding the dialog releases the blocked setVisible
		// call.
		dialog.accepted = false;
		dialog.filterDialog.setVisible(false);
	}
}
