/*
 * Handles the Done button: it disposes of the registry dialog and then calls
 * SequenceAligner.saveSuperatoms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DoneListener implements ActionListener{

	private ModalDialog dialog;
	private WindowsRegistryAction owner;
	
	DoneListener(WindowsRegistryAction owner, ModalDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
		SequenceAligner.saveSuperatoms();
	}

}
