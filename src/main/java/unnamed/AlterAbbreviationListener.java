/*
 * Handles the Alter button of the abbreviations dialog by opening the abbreviation editor in mode
 * 1 on the entry that SymbolsPanel holds at the list's selected index.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

final class AlterAbbreviationListener implements ActionListener{

	private ManageAbbreviationsAction owner;
	private JList list;

	AlterAbbreviationListener(ManageAbbreviationsAction owner, JList list){
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// getSelectedIndex returns -1 when nothing is selected, so the button does nothing then.
		if(list.getSelectedIndex() >= 0){
			//Mode 1 alters the selected entry
			owner.mainWindow.getWindows().getMainMenuBar()
			.getAbbreviationMenu().getAbbreviationEditor().showAbbreviationDialog(
					SymbolsPanel.entryAt(list.getSelectedIndex()),
					1, list);
		}
	}

}
