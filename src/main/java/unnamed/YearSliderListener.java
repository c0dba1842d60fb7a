package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class YearSliderListener implements ChangeListener {
	private PeriodicTableFrame owner;

	YearSliderListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	/**
	 * The cells dim the elements not yet discovered in the slider's year as they paint.
	 */
	public final void stateChanged(ChangeEvent e) {
		PeriodicTableFrame.board.repaint();
	}
}
