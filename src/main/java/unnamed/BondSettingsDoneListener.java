package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the bond settings and closes the dialog.
 *
 */
final class BondSettingsDoneListener implements ActionListener {
	private BondSettingsDialog dialog;
	
	BondSettingsDoneListener(BondSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Takes the same path as closing the window.
		dialog.applyAndClose();
	}
}
