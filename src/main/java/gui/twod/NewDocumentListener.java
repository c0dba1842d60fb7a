/*
 * Menu action for New Document that calls the tab bar model's openDocument with a null argument
 * and false.
 */
package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewDocumentListener implements ActionListener {
    private TabBar tabBar;

    NewDocumentListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        tabBar.tabModel.openDocument(null, false);
    }
}
