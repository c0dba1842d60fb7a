/*
 * Handles the Done button of the templates dialog. It disposes the dialog, then has the toolbar
 * from getBarFour save the user categories and refresh its category display.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseTemplatesDialogListener implements ActionListener{

	private JDialog dialog;
	private ManageTemplatesAction owner;

	CloseTemplatesDialogListener(ManageTemplatesAction owner, JDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		owner.mainWindow.getContainerToolBars().getBarFour().saveUserCategories();
		owner.mainWindow.getContainerToolBars().getBarFour().refreshCategories();
	}
}
