/*
 * Keeps the panel and the spot given when it was made; on each action it takes that spot off the
 * panel's plate and repaints the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes a spot from the plate. */
final class RemoveSpotListener implements ActionListener {

	private final TlcCanvasPanel owner;
	private final TlcSpot spot;

	RemoveSpotListener(final TlcCanvasPanel owner, final TlcSpot spot) {
		this.owner = owner;
		this.spot = spot;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.tlcPlate.removeSpot(this.spot);
		this.owner.panel.repaint();
	}
}
