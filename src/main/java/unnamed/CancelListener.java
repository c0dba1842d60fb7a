/*
 * Cancel handler for the preferences dialog. It closes the dialog, clears the static current
 * reference and lets the subclass revert. It then saves each child style's settings, restores
 * every recorded Perspective, and notifies the subclass and the app.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class CancelListener implements ActionListener {

	private PreferencesDialog dialog;

	CancelListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		PreferencesDialog.current = null;
		dialog.revertChanges();
		StyleNode[] children;
		for (StyleNode node : children = dialog.category.getChildren()) {
			node.getStyle().saveSettings();
		}
		if (dialog.entries != null) {
			// A null entries list means no edits were recorded, so nothing is restored.
			for (Perspective p : (ArrayList<Perspective>)dialog.entries) {
				p.restore();
			}
		}
		dialog.onCancelled();
		dialog.app.onUpdate();
	}
}
