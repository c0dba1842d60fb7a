/*
 * Menu action that forwards a Close click from the tab bar's popup to the tab model's
 * closeCurrentDocument method.
 */
package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseTabListener implements ActionListener {

    private TabBar tabBar;

    CloseTabListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        tabBar.tabModel.closeCurrentDocument();
    }
}
