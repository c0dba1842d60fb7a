/*
 * Action that disposes its modal dialog when fired; ModalDialog binds it to the Escape key.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloser implements ActionListener {
	private ModalDialog dialog;

	DialogCloser(ModalDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}

}
