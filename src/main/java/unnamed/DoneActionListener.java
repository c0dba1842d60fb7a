/*
 * Finishes the bond dialog through applyAndClose, which records any changes for undo before
 * closing. Closing the window takes the same path.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DoneActionListener implements ActionListener {
	
	private BondOptionsDialog dialog;
	
	DoneActionListener(BondOptionsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.applyAndClose();
	}
	
}
