package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the atom settings and closes the dialog.
 *
 */
final class AtomSettingsDoneListener implements ActionListener {
	private AtomSettingsDialog dialog;
	
	AtomSettingsDoneListener(AtomSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Takes the same path as closing the window.
		dialog.applyAndClose();
	}
}
