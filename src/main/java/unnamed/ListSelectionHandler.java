/*
 * Keeps the save-online dialog in step with its list. Each selection change stores the selected
 * value on the owning action and copies it into the name field.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionHandler implements ListSelectionListener {

	private JList list;
	private JTextField field;
	private SaveAsOnlineAction owner;

	ListSelectionHandler(SaveAsOnlineAction owner, JList list, JTextField field) {
		this.owner = owner;
		this.list = list;
		this.field = field;
	}

	public final void valueChanged(ListSelectionEvent e) {
		// Clearing the selection makes getSelectedValue return null. selectedName then becomes
		// null, which DeleteSaveListener treats as nothing selected.
		owner.selectedName = (String)list.getSelectedValue();
		field.setText(owner.selectedName);
	}
}
