/*
 * Handles the Verify button by calling submitActivation(true), which checks the code fields before
 * starting verification.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VerifyListener implements ActionListener {

    private ActivationFrame frame;

    VerifyListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.submitActivation(true);
    }
}
