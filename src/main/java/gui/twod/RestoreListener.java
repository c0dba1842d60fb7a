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
        // Goes through the main frame's tabs rather than tabModel, and calls restore on the
        // current document's getFileName() result.
        tabBar.host.getContext().getView().getCurrent().getFileName().restore();
    }
}
