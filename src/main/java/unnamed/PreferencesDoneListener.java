/*
 * Done-button handler that closes the preferences dialog through closeDialog, without the revert
 * and restore steps that CancelListener runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesDoneListener implements ActionListener {

	private PreferencesDialog dialog;

	PreferencesDoneListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.closeDialog();
	}
}
