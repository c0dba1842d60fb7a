/*
 * Content panel for ColorPanel2's pop-up palette. Off the Mac it draws a gray one-pixel outline
 * after its normal painting.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class PaletteFramePanel extends NonFloatingToolBar {
	private ColorPanel2 owner;
	
	PaletteFramePanel(ColorPanel2 owner, int axis) {
		super(1);
		
		this.owner = owner;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		if (!Environment.isMac) {
			// draw outline
			g2.setColor(Color.gray);
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2.drawLine(0, 0, 0, getHeight()-1);
			g2.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1);
			g2.drawLine(getWidth()-1, getHeight()-1, getWidth()-1, 0);
			// The top edge starts at x = 30, leaving the first 30 pixels of the top open; the
			// other edges run full length.
			g2.drawLine(30, 0, getWidth()-1, 0);
		}
	}
}
