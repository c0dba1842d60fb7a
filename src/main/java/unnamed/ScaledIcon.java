/*
 * An ImageIcon that draws its image reduced by the reciprocal of Environment.screenScale and
 * reports correspondingly smaller sizes. The factor is fixed when the icon is built. When it is 1,
 * painting and sizing fall back to plain ImageIcon behaviour.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public final class ScaledIcon extends ImageIcon {
	
	private double scale;
	
	public ScaledIcon(URL url) {
		super(url);
		computeScale();
	}
	
	public ScaledIcon(Image image) {
		super(image);
		computeScale();
	}
	
	private void computeScale() {
		scale = 1;
		if (Environment.screenScale != 1) {
			// With screenScale 2, scale is 0.5, so a 32-pixel image is drawn at 16 pixels.
			scale = 1 / Environment.screenScale;
		}
	}
	
	@Override
	public final synchronized void paintIcon(Component comp, Graphics g, int x, int y) {
		if (scale != 1) {
			ImageObserver observer = getImageObserver();
			// If the icon has no observer of its own, the component being painted receives
			// image-loading updates.
			if (observer == null)
				observer = comp;
			Image image = getImage();
	        // The child Graphics is translated to x, y and clipped to the reported icon size, so
	        // the scaling is applied from the icon's corner.
	        Graphics2D g2d = (Graphics2D)g.create(x, y, getIconWidth(), getIconHeight());
	        g2d.scale(scale, scale);
	        g2d.drawImage(image, 0, 0, observer);
	        g2d.dispose();
		} else {
			super.paintIcon(comp, g, x, y);
		}
	}
	
	@Override
	public final int getIconWidth() {
		int width = super.getIconWidth();
		if (scale != 1) {
			width = (int)Math.round(width * scale);
			// On Windows one pixel is added: a width of 33 at scale 0.5 gives round(16.5) = 17,
			// then 18.
			if (Environment.isWindows)
				width++;
		}
		return width;
    }
	
	@Override
    public final int getIconHeight() {
		int height = super.getIconHeight();
		if (scale != 1) {
			height = (int)Math.round(height * scale);
			if (Environment.isWindows)
				height++;
		}
		return height;
    }
}
