/*
 * Handles a click on one spot toolbar button by copying that button's variant index (0, 1 or 2)
 * into the panel's shared spotType, then shows a crosshair cursor, deactivates the plate and
 * repaints.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpotTypeListener implements ActionListener {
	
	private int spotTypeIndex;
	private TlcCanvasPanel owner;
	
	SpotTypeListener(TlcCanvasPanel parent, int spotType) {
		this.owner = parent;
		this.spotTypeIndex = spotType;
		
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		owner.spotType = this.spotTypeIndex;
		
		// switch the canvas cursor
		owner.panel.setCursor(CursorManager2.crosshairCursor);
		
		owner.tlcPlate.setActive(false);
		
		owner.panel.repaint();
		
	}

}
