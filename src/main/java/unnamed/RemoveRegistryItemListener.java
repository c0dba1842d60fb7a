/*
 * Handles the Remove button of the registry dialog. It asks a yes/no question that states how many
 * rows are selected. On YES it removes the association for each selected row through
 * FileAssociations, then reloads the list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class RemoveRegistryItemListener implements ActionListener{

	private JList list;
	private ModalDialog dialog;
	private WindowsRegistryAction owner;
	
	RemoveRegistryItemListener(WindowsRegistryAction owner, JList list, ModalDialog dialog){
		this.owner = owner;
		this.list = list;
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if(list.getSelectedIndices()!=null){
			MessageDialog m = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Remove Windows Registry Item",
					"Do you want to recursively remove " + list.getSelectedIndices().length + " roots from from the registry?"), owner.getHost().getGui().getFrame(), null);
			m.initialize();
			if(m.getResult()==DialogResult.YES){
				// loadEntries, which replaces owner.assoc, runs only after this loop, so every
				// selected index is looked up in the same list the user saw.
				for(int index : list.getSelectedIndices()){
					FileAssociations.getInstance().removeAssociation((KeyRow) owner.assoc.get(index));
				}
				dialog.setCursor(CursorManager2.waitCursor);
				owner.loadEntries(list);
				dialog.setCursor(CursorManager2.defaultCursor);
			}
		}
	}

}
