/*
 * Moves the activation frame to its next page; the license page's Accept button uses it to reach
 * the activation page.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageListener implements ActionListener {

    private ActivationFrame frame;

    NextPageListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.showNextPage();
    }
}
