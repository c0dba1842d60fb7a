/*
 * Menu action that forwards a Close Others click from the tab bar's popup to the tab model's
 * closeOthers method.
 */
package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseOthersListener implements ActionListener {

    private TabBar tabBar;

    CloseOthersListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        tabBar.tabModel.closeOthers();
    }
}
