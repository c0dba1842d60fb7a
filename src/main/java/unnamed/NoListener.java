package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The No button of a question dialog: records the answer and closes the dialog.
 */
final class NoListener implements ActionListener {
    private final MessageDialog dialog;

    NoListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.result = DialogResult.NO;
        dialog.dispose();
    }
}
