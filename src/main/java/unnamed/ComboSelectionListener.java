/*
 * Copies the combo box's selected item into the text field each time the combo fires an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class ComboSelectionListener implements ActionListener
{
	private JTextField field;
	private JComboBox combo;
	
	private ModalDialog owner;
	
	ComboSelectionListener(ModalDialog owner, JTextField field, JComboBox combo)
	{
		this.owner = owner;
		this.field = field;
		this.combo = combo;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The cast needs the combo's items to be Strings; an item of any other type throws
		// ClassCastException here.
		field.setText((String) combo.getSelectedItem());
	}
};
