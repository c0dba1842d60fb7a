/*
 * Undecorated dialog that holds a popup toggle button's contents. Except on Mac, it draws a
 * one-pixel gray border. The side facing the button leaves a gap as tall as the button, so the
 * popup looks joined to it.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;

final class PopupBorderDialog extends JDialog {

	private PopupToggleButton button;

	private PopupToggleButton owner;

	PopupBorderDialog(PopupToggleButton owner, Frame frame, String title,
			PopupToggleButton button) {
		super(frame, title);
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);

		if (Environment.isMac) return;

		Graphics2D g2 = (Graphics2D) g;
		// The gap is centred vertically on the dialog. For example, a dialog 200 high and a button
		// 40 high give a gap from 80 to 120.
		int location = getHeight() / 2 - button.getHeight() / 2;

		// Moves the gap up by the same 30 pixels that updatePopupLocation adds when it shifts the
		// dialog down.
		if (owner.offsetDown) {
			location = location - 30;
		}

		g2.setColor(Color.GRAY);
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		int width = getWidth() - 1;
		int height = getHeight() - 1;
		g2.drawLine(0, 0, width, 0);
		g2.drawLine(0, height, width, height);

		// opensRight means the dialog sits to the right of the button, so the gap is on the left
		// edge; otherwise it is on the right edge.
		if (owner.opensRight) {
			// right side border
			g2.drawLine(width, 0, width, getHeight());

			// left, top
			g2.drawLine(0, location, 0, 0);

			// left, bottom
			g2.drawLine(0, height, 0, location + button.getHeight());
		} else {
			// left side border
			g2.drawLine(0, 0, 0, getHeight());

			// right, top
			g2.drawLine(width, location, width, 0);

			// right, bottom
			g2.drawLine(width, height, width, location + button.getHeight());
		}
	}

}
