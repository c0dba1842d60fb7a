package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Exit button of a critical error's dialog: closes the dialog and ends the program.
 */
final class ExitListener implements ActionListener {
    private final MessageDialog dialog;

    ExitListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        System.exit(1);
    }
}
