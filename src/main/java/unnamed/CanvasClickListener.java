package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Mouse presses on the TLC canvas: with a spot button selected a press adds that spot at the
 * lane and retention factor under the mouse; with delete it removes the spot there; with move or
 * resize it takes the spot that the drag then changes. A popup press on a spot offers duplicate,
 * remove and format.
 */
final class CanvasClickListener extends MouseAdapter {

	private final TlcCanvasPanel owner;

	CanvasClickListener(final TlcCanvasPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		final TlcPlate plate = this.owner.tlcPlate;
		if (plate == null) {
			return;
		}
		this.owner.lastPoint = e.getPoint();
		final TlcSpot hit = plate.getSpotAt(e.getX(), e.getY());
		if (e.isPopupTrigger()) {
			showPopup(e, hit);
			return;
		}
		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}
		this.owner.dragged = null;
		if (this.owner.deleteButton.isSelected()) {
			if (hit != null) {
				plate.removeSpot(hit);
			}
		} else if (this.owner.moveButton.isSelected() || this.owner.resizeSpotsButton.isSelected()) {
			this.owner.dragged = hit;
		} else if (this.owner.getSelectedSpotType() >= 0 && plate.getShape().contains(e.getPoint())) {
			final TlcSpot spot = new TlcSpot(this.owner.getSelectedSpotType(), plate.getRfAt(e.getY()), plate.getLaneAt(e.getX()), plate);
			spot.variant = this.owner.spotType;
			spot.color = this.owner.spotColor.value;
			plate.addSpot(spot);
		}
		this.owner.panel.repaint();
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		if (e.isPopupTrigger() && this.owner.tlcPlate != null) {
			showPopup(e, this.owner.tlcPlate.getSpotAt(e.getX(), e.getY()));
		}
		this.owner.dragged = null;
	}

	private void showPopup(final MouseEvent e, final TlcSpot spot) {
		if (spot == null) {
			return;
		}
		final JPopupMenu menu = this.owner.popupMenu;
		menu.removeAll();
		menu.add(TlcCanvasPanel.createDuplicateSpotItem(this.owner, spot));
		menu.add(TlcCanvasPanel.createRemoveSpotItem(this.owner, spot));
		menu.add(TlcCanvasPanel.createFormatSpotItem(this.owner, spot));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
