/*
 * Handles the free-trial button by calling submitActivation(false), which clears the code fields
 * and starts activation with an empty code.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearCodeListener implements ActionListener {

    private ActivationFrame frame;

    ClearCodeListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.submitActivation(false);
    }
}
