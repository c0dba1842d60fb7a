/*
 * Handles the Add button of the abbreviations dialog by opening the abbreviation editor with no
 * entry in mode 0, passing along the dialog's list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class AddAbbreviationListener implements ActionListener{

	private ManageAbbreviationsAction owner;
	private JList list;

	AddAbbreviationListener(ManageAbbreviationsAction owner, JList list){
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		//Mode 0 creates a new entry
		owner.mainWindow.getWindows().getMainMenuBar()
			.getAbbreviationMenu().getAbbreviationEditor().showAbbreviationDialog(null, 0, list);
	}
}
