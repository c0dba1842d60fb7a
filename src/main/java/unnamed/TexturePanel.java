/*
 * A panel that draws its image at the top-left corner after the normal background paint, used by
 * the text texture dialog.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class TexturePanel extends JPanel {
	private BufferedImage image;
	private ViewTextureAction owner;

	TexturePanel(ViewTextureAction owner, BufferedImage image) {
		super();
		this.owner = owner;
		this.image = image;
		return;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(this.image, 0, 0, this);
	}
}
