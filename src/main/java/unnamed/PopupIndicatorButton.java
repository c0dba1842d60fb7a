/*
 * Grid body of a popup dialog. On Mac it draws a 4-pixel bar in the main colour on the edge facing
 * the owning button, level with it. For text popups it also draws a light gray separator at y 120.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class PopupIndicatorButton extends NonFloatingToolBar {

	private PopupToggleButton button;

	private PopupToggleButton owner;

	PopupIndicatorButton(PopupToggleButton owner, int borderThickness,
			PopupToggleButton button) {
		super(0);
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (Environment.isMac) {
			Graphics2D g2 = (Graphics2D) g;
			// Items of NoOffsetItem type start the bar at the top. Others centre it like the gap
			// in PopupBorderDialog, raised 30 when offsetDown is set.
			int location = button instanceof NoOffsetItem ? 0 : getHeight() / 2 - button.getHeight() / 2;

			if (owner.offsetDown) {
				location = location - 30;
			}

			// A popup that opens right touches the button with its left edge, so the bar goes at x
			// 0; otherwise it goes at the right edge.
			int left = owner.opensRight ? 0 : getWidth();

			g2.setColor(Preferences.colorMain.value);
			g2.setStroke(new BasicStroke(4, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER));
			g2.drawLine(left, location, left, location + button.getHeight());
		}

		if (button instanceof TextPopupItem) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER));
			g2.setColor(Color.LIGHT_GRAY);

			g2.drawLine(5, 120, getWidth() - 6, 120);
		}
	}

}
