/*
 * Restore Defaults handler. It lets the subclass reset values, then reloads and refreshes each
 * child style page so it shows them. Finally it calls onCancelled and the app's update hook, and
 * the dialog stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreDefaultsListener implements ActionListener {

	private PreferencesDialog dialog;

	RestoreDefaultsListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.resetToDefaults();
		for (StyleNode node : dialog.category.getChildren()) {
			node.getStyle().loadSettings();
			node.getStyle().refreshChildren();
		}
		dialog.onCancelled();
		dialog.app.onUpdate();
	}
}
