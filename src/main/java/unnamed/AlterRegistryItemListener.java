/*
 * Handles the Alter button of the registry dialog. For the selected row it asks for a new text
 * value, stores it as that row's default value through FileAssociations, and then reloads the
 * list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class AlterRegistryItemListener implements ActionListener{

	
	private JList list;
	private ModalDialog dialog;
	private WindowsRegistryAction owner;
	
	AlterRegistryItemListener(WindowsRegistryAction owner, JList list, ModalDialog dialog){
		this.owner = owner;
		this.list = list;
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// An index of -1 means no row is selected, so the click does nothing.
		if(list.getSelectedIndex()!=-1){
			MessageDialog m = new MessageDialog(MessageType.QUESTION_STRING_INPUT, new DialogMessage("Alter Windows Registry Item",
					"What would you like to change this node's value to?"), owner.getHost().getGui().getFrame(), null);
			m.initialize();
			String s = m.getInputText();
			// A null or empty answer leaves the entry untouched and skips the reload.
			if(s!=null && s.length()>0){
				// The list position is used directly as an index into owner.assoc, because
				// loadEntries fills the model in that list's order.
				FileAssociations.getInstance().setDefaultValue((KeyRow) owner.assoc.get(list.getSelectedIndex()), s);
				dialog.setCursor(CursorManager2.waitCursor);
				owner.loadEntries(list);
				dialog.setCursor(CursorManager2.defaultCursor);
			}
		}
	}

}
