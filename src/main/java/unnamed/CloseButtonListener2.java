/*
 * Closes the activation frame. In Welcome mode it also ends the process, first running the
 * license-rejected handler when built with exitOnClose set to true, as the license page's Reject
 * button is.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener2 implements ActionListener {

    private boolean exitOnClose;
    private ActivationFrame frame;

    CloseButtonListener2(ActivationFrame frame, boolean exitOnClose) {
        this.frame = frame;
        this.exitOnClose = exitOnClose;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.dispose();
        if (frame.mode == EnumSupport.WELCOME) {
            if (exitOnClose) {
                new LicenseRejectedHandler(frame.application).execute();
            }
            System.exit(0);
        }
    }
}
