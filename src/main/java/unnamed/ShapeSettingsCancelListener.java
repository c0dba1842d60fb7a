/*
 * Cancel handler: restores the drawable through the dialog's PropertyDiff, restores both arrow
 * panels when they exist, updates the editor and closes the dialog without adding an undo step.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShapeSettingsCancelListener implements ActionListener {
	private EditorApp window;
	private ShapeSettingsDialog dialog;

	ShapeSettingsCancelListener(ShapeSettingsDialog settingsDialog, EditorApp editorApp) {
		this.dialog = settingsDialog;
		this.window = editorApp;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.dialog.pointer.restore();
		if (this.dialog.startArrowPanel != null) {
			this.dialog.startArrowPanel.restore();
			this.dialog.endArrowPanel.restore();
		}

		this.window.onUpdate();
		this.dialog.dispose();
	}
}
