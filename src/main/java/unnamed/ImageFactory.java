package unnamed;

import java.awt.Component;
import java.awt.image.BufferedImage;

/**
 * The name under which most callers reach the image helpers: captures, icons, scaling and
 * conversion come from ImageCapture, blank images from ImageUtil.
 */
public class ImageFactory extends ImageCapture {

    public static BufferedImage createArgbImage(int width, int height) {
        return ImageUtil.createArgbImage(width, height);
    }

    public static BufferedImage createRgbImage(int width, int height) {
        return ImageUtil.createRgbImage(width, height);
    }

    /** Paints the component at its own size, one pixel per unit. */
    public static BufferedImage captureComponent(Component source, double screenScale) {
        return captureComponentUnscaled(source, screenScale);
    }
}
