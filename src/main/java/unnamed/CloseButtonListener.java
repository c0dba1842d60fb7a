/*
 * Close button handler for the quick start dialog. It disposes the window first, then runs the
 * dialog's close step, which saves preferences.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {

    private ModalDialog window;
    private SpectrumInfoDialog dialog;

    CloseButtonListener(SpectrumInfoDialog spectrumInfoDialog, ModalDialog modalDialog) {
        this.dialog = spectrumInfoDialog;
        this.window = modalDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        window.dispose();
        dialog.closeDialog();
    }
}
