package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes a message dialog when one of the buttons its caller supplied is pressed.
 */
final class CloseOnClickListener implements ActionListener {
    private final MessageDialog dialog;

    CloseOnClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
