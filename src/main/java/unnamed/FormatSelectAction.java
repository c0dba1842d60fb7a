/*
 * Listener on the format combo box that does nothing, so a new format takes effect only at the
 * next parse or text update.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormatSelectAction implements ActionListener {

    private LineNotationPad pad;

    FormatSelectAction(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // no-op
    }
}
