package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Drags on the TLC canvas: with move the pressed spot follows the mouse to another lane and
 * retention factor; with resize the vertical drag grows or shrinks it.
 */
final class CanvasMotionListener extends MouseMotionAdapter {

	private final TlcCanvasPanel owner;

	CanvasMotionListener(final TlcCanvasPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseDragged(final MouseEvent e) {
		final TlcSpot spot = this.owner.dragged;
		if (spot == null || this.owner.tlcPlate == null) {
			return;
		}
		if (this.owner.moveButton.isSelected()) {
			spot.lane = this.owner.tlcPlate.getLaneAt(e.getX());
			spot.rf = this.owner.tlcPlate.getRfAt(e.getY());
		} else if (this.owner.resizeSpotsButton.isSelected()) {
			spot.size = Math.max(2f, spot.size + (this.owner.lastPoint.y - e.getY()) / 2f);
		}
		this.owner.lastPoint = e.getPoint();
		this.owner.panel.repaint();
	}
}
