/*
 * Creates BufferedImages that match the default screen's graphics configuration, so drawing them
 * needs no format conversion. In headless mode it falls back to plain BufferedImage types, because
 * there is no screen device to query. Each static method checks GraphicsEnvironment.isHeadless
 * first, since getDefaultScreenDevice throws HeadlessException there. Instances only store a code,
 * a title, a message and an item list.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

public class ImageUtil {

	private final int code;
	private final String title;
	private final String message;
	private final ArrayList items = new ArrayList();

	/**
	 * When headless, copies the pixel type of similarTo; otherwise only its transparency.
	 * similarTo must be non-null in both branches.
	 */
	public static BufferedImage createSimilarImage(BufferedImage similarTo, int width, int height) {
		if (GraphicsEnvironment.isHeadless())
			return new BufferedImage(width, height, similarTo.getType());
		GraphicsConfiguration gc = getDefaultConfiguration();
		return gc.createCompatibleImage(width, height, similarTo.getTransparency());
	}

	public static BufferedImage createRgbImage(int width, int height) {
		if (GraphicsEnvironment.isHeadless())
			return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		GraphicsConfiguration gc = getDefaultConfiguration();
		// No transparency argument is passed, so the result is opaque.
		return gc.createCompatibleImage(width, height);
	}

	public static BufferedImage createArgbImage(int width, int height) {
		if (GraphicsEnvironment.isHeadless())
			return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		GraphicsConfiguration gc = getDefaultConfiguration();
		// TRANSLUCENT gives each pixel its own alpha value.
		return gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	}

	private static GraphicsConfiguration getDefaultConfiguration() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	public static BufferedImage toScreenCompatible(BufferedImage image, ImageObserver iobserver) {
		// puts the image into the default configuration for the screen
		if (GraphicsEnvironment.isHeadless())
			return image;
		GraphicsConfiguration gconfig = getDefaultConfiguration();
		ColorModel cmImage = image.getColorModel();
		ColorModel cmGConfig = gconfig.getColorModel();
		// Equal color models mean the image already fits the screen, so the same instance is
		// returned and no copy is made.
		if (cmImage.equals(cmGConfig))
			return image;
		BufferedImage output = gconfig.createCompatibleImage(image.getWidth(), image.getHeight(), image.getTransparency());
		Graphics2D g2d = output.createGraphics();
		// Copies the pixels into the compatible image; dispose then releases the Graphics2D.
		g2d.drawImage(image, 0, 0, iobserver);
		g2d.dispose();
		return output;
	}

	public ImageUtil(int c, String t, String m) {
		code = c;
		title = t;
		message = m;
	}

	/**
	 * Returns the live list, not a copy, so callers can modify it directly.
	 */
	public ArrayList getItems() {
		return items;
	}
}
