/*
 * Repaints the static board when the White text-color radio fires, so the board redraws after the
 * selection changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextWhiteListener implements ActionListener {
	private PeriodicTableFrame owner;

	TextWhiteListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		PeriodicTableFrame.board.repaint();
	}
}
