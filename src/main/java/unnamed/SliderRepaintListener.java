/*
 * Repaints the static board on every temperature slider change, so the board redraws using the
 * slider's current value.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderRepaintListener implements ChangeListener {
	private PeriodicTableFrame owner;

	SliderRepaintListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent intent) {
		PeriodicTableFrame.board.repaint();
	}
}
