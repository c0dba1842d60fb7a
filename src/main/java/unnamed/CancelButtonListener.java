package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Action listener for the cancel button on the filter dialog.
 */
final class CancelButtonListener implements ActionListener {
	private BaseFileDialog dialog;

	CancelButtonListener(BaseFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// This only hides the dialog, and accepted keeps its value.
		dialog.filterDialog.setVisible(false);
	}
}
