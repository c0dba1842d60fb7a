/*
 * Cancel action for the bond settings dialog: rolls the dialog's settings back with restore(),
 * redraws the project, then disposes the dialog without pushing a history state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restores the previous bond settings and closes the dialog.
 *
 */
final class BondSettingsCancelListener implements ActionListener {
	private Project owner;
	private BondSettingsDialog dialog;
	
	BondSettingsCancelListener(BondSettingsDialog dialog, Project owner) {
		this.dialog = dialog;
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.settings.restore();
		owner.refresh();
		dialog.dispose();
	}
}
