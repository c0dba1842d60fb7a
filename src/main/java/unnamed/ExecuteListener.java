/*
 * Forwards a button action to the ShortcutEditor's applyAndClose, which does the applying and
 * closing itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExecuteListener implements ActionListener {

    private ShortcutEditor target;

    ExecuteListener(ShortcutEditor target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        target.applyAndClose();
    }
}
