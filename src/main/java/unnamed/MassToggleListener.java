package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MassToggleListener implements ActionListener {
	private PeriodicTableFrame owner;

	MassToggleListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	/**
	 * The choice lives in the check box, which the cells read as they paint; this repaints them.
	 */
	public final void actionPerformed(ActionEvent e) {
		PeriodicTableFrame.board.repaint();
	}
}
