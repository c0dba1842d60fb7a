/*
 * Narrow toolbar button whose click opens ColorChooserDialog2. It has no icon file and paints its
 * own strip of color bands instead.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public final class ColorSelectionButton extends ToolbarButton {
	public ColorSelectionButton(EditorApp mediator) {
		super(mediator);

		setUI(new ButtonBorderPainter());

		// Look-and-feels that read this property draw the button as the last segment of a group;
		// the 15 by 30 size keeps it a narrow strip.
		putClientProperty("JButton.segmentHorizontalPosition", "last");
		setPreferredSize(new Dimension(15, 30));
		setBorderPainted(true);

		updateIcon();
	}

	protected final String getIconPath() {
		return null;
	}

	/**
	 * Seven bands, each two pixel rows tall across x 8–11, stacked from y 3 to 16 in the order
	 * red, orange, yellow, green, blue, pink, magenta.
	 */
	protected final void paintIcon(Graphics2D g2) {
		g2.setColor(Color.red);
		g2.drawLine(8, 3, 11, 3);
		g2.drawLine(8, 4, 11, 4);

		g2.setColor(Color.orange);
		g2.drawLine(8, 5, 11, 5);
		g2.drawLine(8, 6, 11, 6);

		g2.setColor(Color.yellow);
		g2.drawLine(8, 7, 11, 7);
		g2.drawLine(8, 8, 11, 8);

		g2.setColor(Color.green);
		g2.drawLine(8, 9, 11, 9);
		g2.drawLine(8, 10, 11, 10);

		g2.setColor(Color.blue);
		g2.drawLine(8, 11, 11, 11);
		g2.drawLine(8, 12, 11, 12);

		g2.setColor(Color.pink);
		g2.drawLine(8, 13, 11, 13);
		g2.drawLine(8, 14, 11, 14);

		g2.setColor(Color.magenta);
		g2.drawLine(8, 15, 11, 15);
		g2.drawLine(8, 16, 11, 16);
	}

	public final void onAction() {
		(new ColorChooserDialog2(actionMediator)).showColorDialog();
	}

	protected final String getToolTip() {
		return "Color Selection";
	}
}
