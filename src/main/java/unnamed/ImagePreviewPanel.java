/*
 * Paints one fixed image, scaled by a factor fixed at construction, in the middle of the panel
 * with bilinear interpolation, whatever size the panel has.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows the image of a LabArchives entry at the given scale, centred in the panel.
 */
final class ImagePreviewPanel extends JPanel {
    private final LabArchivesUploader owner;
    private final double scale;
    private final BufferedImage image;

    ImagePreviewPanel(LabArchivesUploader owner, double scale, BufferedImage image) {
        this.owner = owner;
        this.scale = scale;
        this.image = image;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        // For example, a 400 by 200 image at scale 0.5 becomes 200 by 100, and in a 300 by 300
        // panel its corner lands at (50, 100); an image larger than the panel gets negative
        // offsets and overflows equally on both sides.
        int w = (int) Math.round(image.getWidth() * scale);
        int h = (int) Math.round(image.getHeight() * scale);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
    }
}
