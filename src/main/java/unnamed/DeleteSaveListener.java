/*
 * Delete handler for the online save list. It checks the selected name against the File menu's
 * online file names and warns if the name is absent. Otherwise it asks for confirmation, and on
 * yes it runs a RemoveFileTask, rebuilds the File menu and reloads the list model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class DeleteSaveListener implements ActionListener {

	private JList list;
	private SaveAsOnlineAction owner;

	DeleteSaveListener(SaveAsOnlineAction owner, JList list) {
		this.owner = owner;
		this.list = list;
	}

	public final void actionPerformed(ActionEvent e) {
		MessageDialog md;
		// A null or empty selection does nothing: no dialog appears and no task runs.
		if (owner.selectedName == null || owner.selectedName.length() == 0) {
			// nothing selected
		}
		else if (!SaveAsOnlineAction.saveExists(owner, owner.getHost().getContext().getProject().createFileMenu().getOnlineFiles(), owner.selectedName)) {
			(md = new MessageDialog(MessageType.WARNING, new InvalidInputDialog(owner.selectedName + " does not exist. Please reselect the save you want removed."), owner.getHost().getContext().getFrame(),
					null)).initialize();
		}
		else {
			(md = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Warning", "Are you sure you would like to delete " +
					owner.selectedName + "?"), owner.getHost().getContext().getFrame(), null)).initialize();
			// Any answer other than YES leaves the save, the menu and the list unchanged.
			if (md.getResult() == DialogResult.YES) {
				(new RemoveFileTask(owner.getHost(), owner.selectedName)).execute();
				owner.getHost().getContext().getProject().createFileMenu().reloadMenus();
				list.setModel(owner.getFileListModel());
			}
		}
	}
}
