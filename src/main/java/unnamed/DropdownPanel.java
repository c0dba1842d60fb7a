/*
 * Content panel of a DropdownButton popup. Except on macOS, it draws a gray outline on the left,
 * bottom and right edges, and starts the top edge after the first option's width, which leaves
 * that span of the top open.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class DropdownPanel extends NonFloatingToolBar {

	// The owning dropdown button
	private DropdownButton owner;

	private ToolbarToggleButton[] options;

	DropdownPanel(DropdownButton owner, int options, ToolbarToggleButton[] buttons) {
		super(0);
		this.owner = owner;
		this.options = buttons;
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		if (!Environment.isMac) {
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			// Lines end at width-1 and height-1 so they fall on the last visible pixel row and
			// column.
			g2.drawLine(0, 0, 0, getHeight() - 1);
			g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			g2.drawLine(getWidth() - 1, getHeight() - 1, getWidth() - 1, 0);
			// With no first button entry the top edge spans the full width.
			g2.drawLine(options[0] == null ? 0 : options[0].getWidth(), 0, getWidth() - 1, 0);
		}
	}
}
