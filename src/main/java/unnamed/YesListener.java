package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Yes button of a question dialog: records the answer and closes the dialog.
 */
final class YesListener implements ActionListener {
    private final MessageDialog dialog;

    YesListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.result = DialogResult.YES;
        dialog.dispose();
    }
}
