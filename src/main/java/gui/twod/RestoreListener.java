package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreListener implements ActionListener {

    private TabBar tabBar;

    RestoreListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs the file menu's Revert action, which reads the current document's file again.
        tabBar.host.getContext().getProject().createFileMenu().getRevertAction().perform();
    }
}
