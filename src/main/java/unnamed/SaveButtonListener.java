/*
 * Save button handler; it marks the dialog confirmed before disposing it, so a later initialize
 * call returns true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {

	private OutputSettingsDialog dialog;

	SaveButtonListener(OutputSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = true;
		dialog.dispose();
	}
}
