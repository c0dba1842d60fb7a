package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * Measures text for layout in panels and canvases. Sizes are whole pixels, rounded up. Without a
 * graphics the measure is taken as for antialiased text with fractional metrics; without a font,
 * the graphics' font is used.
 */
public final class TextMetrics {
    public static final TextMetrics DEFAULT = new TextMetrics();
    public static final TextMetrics shared = DEFAULT;
    public static final TextMetrics instance = DEFAULT;

    /** Number formats for the statistics panel: primary for the drawing, secondary for 3D. */
    public static final Formats formatter = new Formats();

    public static final class Formats {
        public final DecimalFormat primary = new DecimalFormat("0.##");
        public final DecimalFormat secondary = new DecimalFormat("0.####");
    }

    private TextMetrics() {
    }

    /** The height of a line of text in the metrics' font, without leading. */
    public static int getTextHeight(FontMetrics metrics) {
        return metrics.getAscent() + metrics.getDescent();
    }

    /** The advance width and the line height of the text. */
    public Dimension measure(Graphics2D g, String text, Font font) {
        return toDimension(fontOf(g, font).getStringBounds(text, contextOf(g)));
    }

    public Dimension measureText(Graphics2D g, String text, Font font) {
        return measure(g, text, font);
    }

    public Dimension getTextSize(Graphics2D g, String text, Font font) {
        return measure(g, text, font);
    }

    public Dimension getStringSize(Graphics2D g, String text, Font font) {
        return measure(g, text, font);
    }

    public Dimension getTextBounds(Graphics2D g, String text, Font font) {
        return measure(g, text, font);
    }

    /** The size of the ink of the text: tighter than measure, as for titles and axis digits. */
    public Dimension measureBounds(Graphics2D g, String text, Font font) {
        if (text.isEmpty()) {
            return new Dimension();
        }
        return toDimension(fontOf(g, font).createGlyphVector(contextOf(g), text).getVisualBounds());
    }

    private static Font fontOf(Graphics2D g, Font font) {
        return font != null ? font : g.getFont();
    }

    private static FontRenderContext contextOf(Graphics2D g) {
        return g != null ? g.getFontRenderContext() : new FontRenderContext(null, true, true);
    }

    private static Dimension toDimension(Rectangle2D bounds) {
        return new Dimension((int) Math.ceil(bounds.getWidth()), (int) Math.ceil(bounds.getHeight()));
    }
}
