/*
 * Listener for the start-point toggle that does nothing; the pad's mouse listeners read the
 * toggle's selected state instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartPointAction implements ActionListener {

    private LineNotationPad pad;

    StartPointAction(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // no-op
    }
}
