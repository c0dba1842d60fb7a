/*
 * View in 2D button listener. Each click parses the input field, and text equal to the last parsed
 * string is skipped.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class View2DAction implements ActionListener {

    private LineNotationPad pad;

    View2DAction(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        pad.parseInput();
    }
}
