/*
 * Handles the Remove button of the templates dialog. After a yes/no confirmation, it removes the
 * selected entry from the combo's selected Template group and from the list model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

final class RemoveTemplateListener implements ActionListener{

	private JList list;
	private JComboBox box;
	private ManageTemplatesAction owner;

	RemoveTemplateListener(ManageTemplatesAction owner, JList list, JComboBox box){
		this.owner = owner;
		this.list = list;
		this.box = box;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if(list.getSelectedIndex() >= 0){
			//Confirm removal
			MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
					new DialogMessage("Remove Template", "Do you want to remove '"
					+ list.getSelectedValue() + "' from your templates?"), owner.mainWindow.getWindows().getFrame(), null);
			dialog.initialize();
			if(dialog.getResult() == DialogResult.YES){
				// One index serves both the Template and the list model, so entry positions in
				// both must match; it is read once before either removal.
				int selection = list.getSelectedIndex();
				((Template)box.getSelectedItem()).removeEntry(selection);
				((DefaultListModel)list.getModel()).removeElementAt(selection);
			}
		}
	}

}
