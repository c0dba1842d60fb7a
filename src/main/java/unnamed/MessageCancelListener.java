package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button of a question dialog: records the answer and closes the dialog.
 */
final class MessageCancelListener implements ActionListener {
    private final MessageDialog dialog;

    MessageCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.result = DialogResult.CANCEL;
        dialog.dispose();
    }
}
