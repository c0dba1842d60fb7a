/*
 * Handles the Remove button of the abbreviations dialog. After a yes/no confirmation, it deletes
 * the selected entry's name from BondTypes.abbreviations and refreshes the toolbar list from
 * getBarThree. It then rebuilds each document atom's token list, marks the document changed and
 * refills the dialog list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JList;

final class RemoveAbbreviationListener implements ActionListener{

	private ManageAbbreviationsAction owner;
	private JList list;

	RemoveAbbreviationListener(ManageAbbreviationsAction owner, JList list){
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if(list.getSelectedIndex() >= 0){
			//Confirm removal
			MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
					new DialogMessage("Remove Abbreviation", "Do you want to remove '"
					+ SymbolsPanel.entryAt(list.getSelectedIndex()).getName() + "' from the recognized " +
    				"abbreviations list?"), owner.mainWindow.getWindows().getFrame(), null);
			dialog.initialize();
			//Remove the abbreviation if the user wants to
			if(dialog.getResult() == DialogResult.YES){
				BondTypes.abbreviations.remove(
						SymbolsPanel.entryAt(list.getSelectedIndex()).getName());
				owner.mainWindow.getContainerToolBars().getBarThree().refreshList();
				for(DrawableAtom atom : (ArrayList<DrawableAtom>)owner.mainWindow.getDocument().getAtoms()){
					// Rebuilding runs after the removal, so each token list is built against the
					// map without the removed name.
					atom.getTokenList().rebuild();
				}
				owner.mainWindow.markChanged();
				owner.mainWindow.onUpdate();
				// Refilled last, so the dialog list no longer shows the removed entry.
				SymbolsPanel.fillList(list);
			}
		}
	}

}
