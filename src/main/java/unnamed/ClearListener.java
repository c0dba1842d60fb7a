/*
 * Clears every spot on the TLC plate held by the owning canvas panel and repaints its panel.
 * Nothing happens while no plate is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Removes every spot from the TLC widget's plate. */
final class ClearListener implements ActionListener {

	private final TlcCanvasPanel owner;

	ClearListener(final TlcCanvasPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (this.owner.tlcPlate != null) {
			this.owner.tlcPlate.clearSpots();
			this.owner.panel.repaint();
		}
	}
}
