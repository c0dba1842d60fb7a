package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds a copy of a spot in the next lane, wrapping to the first. */
final class DuplicateSpotListener implements ActionListener {

	private final TlcCanvasPanel owner;
	private final TlcSpot spot;

	DuplicateSpotListener(final TlcCanvasPanel owner, final TlcSpot spot) {
		this.owner = owner;
		this.spot = spot;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final TlcSpot copy = this.spot.copy(this.owner.tlcPlate);
		copy.lane = this.spot.lane % this.owner.tlcPlate.lanes + 1;
		this.owner.tlcPlate.addSpot(copy);
		this.owner.panel.repaint();
	}
}
