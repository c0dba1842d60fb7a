/*
 * Paints one image at its natural size from the top-left corner, on top of the background that
 * super.paintComponent draws first.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class PickerCachePanel extends JPanel {

	private BufferedImage image;
	private ViewPickerCacheAction owner;

	PickerCachePanel(ViewPickerCacheAction owner, BufferedImage image) {
		super();
		this.owner = owner;
		this.image = image;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
