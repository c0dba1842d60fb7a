/*
 * Repaints the static board when the State of Matter text-color radio fires, so the board redraws
 * with that selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextStateListener implements ActionListener {
	private PeriodicTableFrame owner;

	TextStateListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		PeriodicTableFrame.board.repaint();
	}
}
