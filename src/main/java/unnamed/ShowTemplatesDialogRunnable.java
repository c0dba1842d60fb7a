/*
 * Runnable queued by ManageTemplatesAction that centers the templates dialog on screen before
 * making it visible.
 */
package unnamed;

import javax.swing.JDialog;

final class ShowTemplatesDialogRunnable implements Runnable{

	private JDialog dialog;
	private ManageTemplatesAction owner;

	ShowTemplatesDialogRunnable(ManageTemplatesAction owner, JDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		SwingUtil.centerOnScreen(dialog);
		dialog.setVisible(true);
	}
}
