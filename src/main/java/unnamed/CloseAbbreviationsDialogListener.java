/*
 * Handles the Done button of the abbreviations dialog: it disposes the dialog, then calls
 * SequenceAligner.saveSuperatoms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseAbbreviationsDialogListener implements ActionListener{

	private ManageAbbreviationsAction owner;
	private JDialog dialog;

	CloseAbbreviationsDialogListener(ManageAbbreviationsAction owner, JDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		SequenceAligner.saveSuperatoms();
	}
}
