/*
 * Handles the Remove Group button of the templates dialog. After a yes/no confirmation, it removes
 * the combo's selected Template group from the toolbar from getBarFour and from the combo box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

final class RemoveTemplateGroupListener implements ActionListener{

	private JComboBox box;
	private JButton button;
	private ManageTemplatesAction owner;

	RemoveTemplateGroupListener(ManageTemplatesAction owner, JComboBox box, JButton button){
		this.owner = owner;
		this.box = box;
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		//Confirm removal
		MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
				new DialogMessage("Remove Template",
				"Are you sure you want to remove the entire '"
				+ box.getSelectedItem() + "' template group?"), owner.mainWindow.getWindows().getFrame(), null);
		dialog.initialize();
		if(dialog.getResult() == DialogResult.YES){
			// A null selection, as in the empty state, removes nothing even after a yes answer.
			if(box.getSelectedItem() != null){
				owner.mainWindow.getContainerToolBars().getBarFour()
					.removeCategory((Template)box.getSelectedItem());
				box.removeItem(box.getSelectedItem());
				// Selects the first remaining group. When none remain, the combo is cleared and
				// both it and this button are disabled, matching the dialog's initial empty state.
				if(box.getItemCount() > 0){
					box.setSelectedIndex(0);
				}else{
					box.setSelectedItem(null);
					button.setEnabled(false);
					box.setEnabled(false);
				}
			}
		}
	}

}
