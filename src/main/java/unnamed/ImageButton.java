/*
 * Replaces the standard button look with one of three images made once from a resource: the image
 * itself, a half-brightness copy while the mouse is pressed, and a grayscale copy while disabled.
 * The button listens to its own mouse events to set the pressed flag and repaint. Each image is
 * drawn at the top-left corner with the owning window as image observer, and disabled wins over
 * pressed.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;

import javax.swing.JButton;

public final class ImageButton extends JButton implements MouseListener {
	/**
	 * The image is converted to a BufferedImage first, because the pressed and disabled variants
	 * are built by image filters that work on buffered images.
	 */
	public ImageButton(MolGrabberWindow server,
			String resourcePath) {
		this.owner = server;
		Image image = Toolkit.getDefaultToolkit().getImage(
				getClass().getResource(resourcePath));
		this.normalImage = ImageFactory.toBufferedImage(image);
		this.pressedImage = ImageUtil.createSimilarImage(
				this.normalImage, this.normalImage.getWidth(),
				this.normalImage.getHeight());
		// The pressed image starts as an exact copy, and the copy must be drawn before the
		// rescale, which filters that image in place.
		Graphics graphics = this.pressedImage.getGraphics();
		graphics.drawImage(this.normalImage, 0, 0, null);
		graphics.dispose();
		// pressed state is the image at half brightness
		RescaleOp rescaleOp = new RescaleOp(0.5F, 0.0F, null);
		// Each colour channel is halved, so a value of 200 becomes 100.
		rescaleOp.filter(this.pressedImage, this.pressedImage);
		// disabled state is a grayscale copy
		ColorConvertOp grayscaleOp = new ColorConvertOp(
				ColorSpace.getInstance(1003), null);
		// Passing a null destination makes the filter allocate a new image, leaving the normal
		// image untouched.
		this.disabledImage = grayscaleOp.filter(
				this.normalImage, null);
		addMouseListener(this);
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		// Leaving the button clears the pressed look even while the mouse button is still held.
		this.pressed = false;
		repaint();
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		this.pressed = true;
		repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		this.pressed = false;
		repaint();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (!isEnabled()) {
			g2.drawImage(this.disabledImage, 0, 0, this.owner);
		} else if (this.pressed) {
			g2.drawImage(this.pressedImage, 0, 0, this.owner);
		} else {
			g2.drawImage(this.normalImage, 0, 0, this.owner);
		}
	}

	private final BufferedImage normalImage;
	private final BufferedImage pressedImage;
	private final BufferedImage disabledImage;
	private boolean pressed;
	private final MolGrabberWindow owner;
}
