/*
 * Closes a ShortcutEditor. When its accept button is enabled, the pending change is applied by
 * clicking that button; otherwise shortcuts are saved and the editor is disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmOrCloseListener implements ActionListener {

    private ShortcutEditor target;

    ConfirmOrCloseListener(ShortcutEditor target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (target.acceptButton.isEnabled()) {
            target.acceptButton.doClick();
        } else {
            ShortcutManager.save();
            target.dispose();
        }
    }
}
