/*
 * Handles the Run Install Script button. It shows the association dialog from FileAssociations,
 * reloads the registry list, and then shows the FileAssociations log as text in a message dialog
 * with no parent frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JList;

final class RunInstallScriptListener implements ActionListener{

	private ModalDialog dialog;
	private JList list;
	private WindowsRegistryAction owner;
	
	RunInstallScriptListener(WindowsRegistryAction owner, ModalDialog dialog, JList list){
		this.owner = owner;
		this.dialog = dialog;
		this.list = list;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			FileAssociations.showAssociationDialog(owner.getHost().getGui().getFrame());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setCursor(CursorManager2.waitCursor);
		owner.loadEntries(list);
		dialog.setCursor(CursorManager2.defaultCursor);
		SwingUtil.showMessageDialog("Windows Registry Log", FileAssociations.getInstance().getLog().toString(), null, false);
	}

}
