/*
 * Clear button listener: each click calls endResize, which empties the input field, the parse
 * cache and the structure lists, then removes the canvas and shrinks the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAction implements ActionListener {

    private LineNotationPad pad;

    ClearAction(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        pad.endResize();
    }
}
