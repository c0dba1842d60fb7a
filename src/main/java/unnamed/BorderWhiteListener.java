/*
 * Action handler that sets the owner frame's border colour to white, then refreshes the cell
 * borders and repaints the static board so the change shows.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BorderWhiteListener implements ActionListener {
	private PeriodicTableFrame owner;

	BorderWhiteListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	/**
	 * Redraws every cell border in the chosen colour.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.borderColor = Color.WHITE;
		PeriodicTableFrame.refreshBorders(owner, false);
		PeriodicTableFrame.board.repaint();
	}
}
