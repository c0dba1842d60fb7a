/*
 * Runnable queued by ManageAbbreviationsAction that centers the abbreviations dialog on screen
 * before making it visible.
 */
package unnamed;

import javax.swing.JDialog;

final class ShowDialogRunnable implements Runnable{

	private ManageAbbreviationsAction owner;
	private JDialog dialog;

	ShowDialogRunnable(ManageAbbreviationsAction owner, JDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		SwingUtil.centerOnScreen(dialog);
		dialog.setVisible(true);
	}
}
