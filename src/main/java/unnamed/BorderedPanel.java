/*
 * A non-floating toolbar used as the content of a RoundDropdownButton popup. Except on macOS, it
 * draws a one-pixel gray rectangle around itself after the normal paint.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class BorderedPanel extends NonFloatingToolBar {

	private RoundDropdownButton owner;
	
	BorderedPanel(RoundDropdownButton owner, int options) {
		super(0);
		this.owner = owner;
	}
	
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		if (!Environment.isMac) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2.drawRect(0, 0, getWidth(), getHeight());
		}
	}
}
