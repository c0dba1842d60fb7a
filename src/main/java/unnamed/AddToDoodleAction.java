/*
 * Toolbar listener that hands each click to the pad, which imports its labels and shapes into the
 * doodle board only when it has content.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddToDoodleAction implements ActionListener {

    private LineNotationPad pad;

    AddToDoodleAction(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        pad.addToDoodleBoard();
    }
}
