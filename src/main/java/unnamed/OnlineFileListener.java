/*
 * Opens the online file named by a menu item's text. A document already open under "Online" with
 * that name is selected rather than fetched again; otherwise a GetFileRequest runs for it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class OnlineFileListener implements ActionListener {

	private JMenuItem item;
	private FileMenu2 menu;

	OnlineFileListener(FileMenu2 menu, JMenuItem item) {
		this.menu = menu;
		this.item = item;
	}

	public final void actionPerformed(ActionEvent e) {
		if (menu.app2.getContext().getView().containsDocument("Online", item.getText())) {
			menu.app2.getContext().getView().selectDocument("Online", item.getText());
		}
		else {
			(new GetFileRequest(menu.app2, item.getText(), false)).execute();
		}
	}
}
