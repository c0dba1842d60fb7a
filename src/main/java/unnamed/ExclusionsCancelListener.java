/*
 * Disposes the modal dialog it was built with when its action fires, saving nothing from it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusionsCancelListener implements ActionListener {
	private ModalDialog dialog;

	ExclusionsCancelListener(ModalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
