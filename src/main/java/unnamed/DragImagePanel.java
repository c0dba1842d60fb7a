/*
 * A transparent overlay that draws a 60% opaque drag image centered on a movable point. It
 * repaints only the rectangles the image leaves and enters. DragSelector sets the image before the
 * position, so the new image appears with the position's repaint.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public final class DragImagePanel extends JPanel {
    private final AlphaComposite composite = AlphaComposite.getInstance(3, 0.6F);
    private BufferedImage image;
    private Point imagePosition;

    public DragImagePanel() {
        image = null;
        imagePosition = new Point(0, 0);
        setOpaque(false);
    }

    @Override
    public final void paintComponent(final Graphics _g) {
        if (image == null) {
            return;
        }
        Graphics2D g2;
        (g2 = (Graphics2D) _g).setComposite(composite);
        // The image is centered on the point: a 40 by 20 image at (100, 50) is drawn from (80,
        // 40).
        int x = (int) imagePosition.getX() - image.getWidth() / 2;
        int y = (int) imagePosition.getY() - image.getHeight() / 2;
        g2.drawImage(image, x, y, null);
    }

    public final void setImage(final BufferedImage _image) {
        Point orig = null;
        int h1 = 0;
        int w1 = 0;
        if (image != null) {
            orig = (Point) imagePosition.clone();
            h1 = image.getWidth();
            w1 = image.getHeight();
        }

        image = _image;
        if (orig != null) {
            // Only the old image's area is repainted here; the new image is painted when
            // setPosition next repaints.
            repaint((int) orig.getX() - h1 / 2, (int) orig.getY() - w1 / 2, h1, w1);
        }
    }

    public final void setPosition(final Point position) {
        Point orig = (Point) imagePosition.clone();
        imagePosition = position;
        if (image != null) {
            // Repainting both the old and new rectangles erases the previous copy and draws the
            // moved one. With no image, nothing is repainted.
            repaint((int) orig.getX() - image.getWidth() / 2, (int) orig.getY() - image.getHeight() / 2, image.getWidth(), image.getHeight());
            repaint((int) position.getX() - image.getWidth() / 2, (int) position.getY() - image.getHeight() / 2, image.getWidth(), image.getHeight());
        }
    }
}
