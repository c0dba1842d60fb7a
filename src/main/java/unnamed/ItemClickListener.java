/*
 * Listener added only to items created for group index 1. On a click it makes the main window's
 * tools inactive or, for a session host, takes the tool registry out of suspension. It does
 * nothing for a tool host.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemClickListener implements ActionListener {

    private MenuAction item;

    ItemClickListener(final MenuAction item) {
        this.item = item;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (item.mainWindow != null) {
            item.mainWindow.getTools().setActive(false);
        } else if (item.sessionHost != null) {
            final Project session = item.sessionHost;
            final ToolRegistry toolbar = session.getToolRegistry();
            toolbar.setSuspended(false);
        }
    }
}
