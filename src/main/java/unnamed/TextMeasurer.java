package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A Graphics2D that paints nowhere and keeps the bounds of what is drawn on it, in the space it
 * was made in. Text counts by the outline of its glyphs, so text bounds are tight around the ink;
 * strokes count by their width. A drawable painted onto one gives its bounds.
 */
public class TextMeasurer extends GraphicsWrapper {
    private Rectangle2D drawnBounds;
    private Rectangle2D textBounds;

    public TextMeasurer() {
        super(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
        delegate.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        delegate.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** The bounds of everything drawn since the last reset, or null when nothing was. */
    public final Rectangle2D getBounds() {
        return drawnBounds == null ? null : (Rectangle2D) drawnBounds.clone();
    }

    public final Rectangle2D getDrawnBounds() {
        return getBounds();
    }

    /** The bounds of the text drawn since the last reset, or null when there was none. */
    public final Rectangle2D getTextBounds() {
        return textBounds == null ? null : (Rectangle2D) textBounds.clone();
    }

    public final void reset() {
        drawnBounds = null;
        textBounds = null;
    }

    public final void resetBounds() {
        reset();
    }

    private void add(Shape shape, boolean text) {
        Rectangle2D b = delegate.getTransform().createTransformedShape(shape).getBounds2D();
        if (b.getWidth() == 0 && b.getHeight() == 0) {
            return;
        }
        drawnBounds = union(drawnBounds, b);
        if (text) {
            textBounds = union(textBounds, b);
        }
    }

    private static Rectangle2D union(Rectangle2D a, Rectangle2D b) {
        if (a == null) {
            return (Rectangle2D) b.clone();
        }
        a.add(b);
        return a;
    }

    @Override
    public void draw(Shape shape) {
        add(delegate.getStroke().createStrokedShape(shape), false);
    }

    @Override
    public void fill(Shape shape) {
        add(shape, false);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Float(x1, y1, x2, y2));
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void drawString(String text, float x, float y) {
        if (text.isEmpty()) {
            return;
        }
        GlyphVector glyphs = getFont().createGlyphVector(getFontRenderContext(), text);
        add(glyphs.getOutline(x, y), true);
    }

    @Override
    public void drawString(String text, int x, int y) {
        drawString(text, (float) x, (float) y);
    }

    @Override
    public void drawGlyphVector(GlyphVector glyphs, float x, float y) {
        add(glyphs.getOutline(x, y), true);
    }
}
