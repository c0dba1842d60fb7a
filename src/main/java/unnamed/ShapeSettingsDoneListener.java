/*
 * Done handler; it runs the dialog's initialize, the same path as closing the window, which
 * records the edits and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeSettingsDoneListener implements ActionListener {
	private ShapeSettingsDialog dialog;

	ShapeSettingsDoneListener(ShapeSettingsDialog settingsDialog) {
		this.dialog = settingsDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.initialize();
	}
}
