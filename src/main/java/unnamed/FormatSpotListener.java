/*
 * Opens a color chooser that starts at the spot's current color. When the user picks a color, it
 * is stored on the spot and the owner's panel is repainted.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

/** Asks for a new color for a spot. */
final class FormatSpotListener implements ActionListener {

	private final TlcCanvasPanel owner;
	private final TlcSpot spot;
	private final Component parent;

	FormatSpotListener(final TlcCanvasPanel owner, final TlcSpot spot, final Component parent) {
		this.owner = owner;
		this.spot = spot;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final Color color = JColorChooser.showDialog(this.parent, "Spot Color", this.spot.color);
		// A cancelled chooser returns null, which keeps the old color and skips the repaint.
		if (color != null) {
			this.spot.color = color;
			this.owner.panel.repaint();
		}
	}
}
