/*
 * Closes the given dialog and releases its window resources whenever an action it listens to
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DisposeDialogListener implements ActionListener {
    private JDialog dialog;

    DisposeDialogListener(JDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();

    }
}
