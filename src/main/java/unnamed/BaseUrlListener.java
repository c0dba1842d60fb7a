/*
 * Keeps the custom URL field in step with the base-URL combo box of the authentication dialog.
 * Choosing the "Custom" entry unlocks and empties the field for typing, and any listed URL locks
 * the field and copies that URL into it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class BaseUrlListener implements ActionListener {

	private JComboBox urlBox;
	private JTextField customUrlField;
	private LabArchivesUploader owner;

	BaseUrlListener(LabArchivesUploader owner, JComboBox urlBox, JTextField customUrlField){

		this.owner = owner;
		this.urlBox = urlBox;
		this.customUrlField = customUrlField;
	}

	@Override
	public final void actionPerformed(ActionEvent e){

		if(urlBox.getSelectedItem().equals("Custom")){

			customUrlField.setEnabled(true);
			customUrlField.setText("");
		}

		else{

			customUrlField.setEnabled(false);
			customUrlField.setText((String)urlBox.getSelectedItem());
		}
	}
}
