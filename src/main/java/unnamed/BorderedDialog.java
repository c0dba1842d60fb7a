/*
 * A dialog tied to a RoundDropdownButton. Except on macOS, it draws a one-pixel gray rectangle
 * over its edges after normal painting, so the undecorated popup still shows a border.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;

final class BorderedDialog extends JDialog {

	private RoundDropdownButton owner;

	BorderedDialog(RoundDropdownButton owner, Frame frame, String title) {
		super(frame, title);
		this.owner = owner;
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		if (!Environment.isMac) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2.drawRect(0, 0, getWidth(), getHeight());
		}
	}
}
