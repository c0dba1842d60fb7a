/*
 * Listener attached to each leaf menu item that MenuAction creates; it forwards every click to
 * that action's perform and ignores the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDispatchListener implements ActionListener {

    private MenuAction item;

    ActionDispatchListener(final MenuAction item) {
        this.item = item;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        item.perform();
    }
}
