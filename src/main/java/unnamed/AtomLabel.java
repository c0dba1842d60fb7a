package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Encapsulation of the view of an atom's label.
 */
public final class AtomLabel
{
    /**
     * Bibliographic reference.
     */
    public static final Reference     citation   = new Reference(ReferenceType.JOURNAL_ARTICLE);
    /**
     * Runs once when the class loads, so every label shares the same filled-in reference.
     */
    static
    {
        citation.addAuthor(new Author("Sam", "R", "Porter"));
        citation.setTitle("Rendering Molecular Sketches for Publication Quality Output");
        citation.setPublisher("WILEY-VCH Verlag");
        citation.setYear(2013);
        citation.setVolume(32);
        citation.setStartPage(291);
        citation.setEndPage(301);
    }
    /**
     * Text of the label.
     */
    private final String              text;
    /**
     * Whether the label is charged.
     */
    private final boolean             charged;
    /**
     * Whether this is a spaced label.
     */
    private boolean                   spaced;
    /**
     * Size of the label.
     */
    private Dimension2D               size;
    /**
     * Anchor point of the label
     */
    private final Point2f             anchor     = new Point2f();
    /**
     * Ascent of the text
     */
    private float                     ascent     = 0;
    /**
     * Left-most X coordinate.
     */
    private float                     minX       = 0;
    /**
     * Ascent of the carbon label
     */
    private float                     carbonAscent = 0;
    /**
     * Height of the carbon label
     */
    private float                     carbonHeight = 0;
    /**
     * Parent label to which this label is attached.
     */
    private AtomLabel                 parent;
    /**
     * Index into parent atom of this label
     */
    private int                       index      = -1;
    /**
     * Number of line breaks relative to the parent.
     */
    private int                       lineBreaks = 0;
    /**
     * A style associated hereto.
     */
    private final TextStyle3           style;
    /**
     * The customized font.
     */
    private Font                      font;

    /**
     * Construct a new label.
     *
     * @param s    String
     * @param from TextStyle3
     */
    public AtomLabel(String s, TextStyle3 from)
    {
        // This constructor keeps the caller's style object rather than a copy, so later changes to
        // it show up at the next layout().
        text = s;
        this.charged = false;
        this.style = from;
        // Measures the text straight away, so size, ascent and font are set before the constructor
        // returns.
        layout();
    }

    public AtomLabel(String text)
    {
        // A plain label with no subscript, superscript or charge, using the display preferences.
        this(text, false, false, false);
    }

    /**
     * Utility labels. Possess a specific style.
     *
     * @param text      The text of this label
     * @param subscript Whether this label is subscripted
     */
    public AtomLabel(String text, boolean subscript, boolean superscript, boolean charged)
    {
        this.text = text;
        this.charged = charged;
        // Each utility label gets its own style built from the current display font and atom text
        // colour.
        this.style = new TextStyle3();
        style.setSubscript(subscript);
        style.setSuperscript(superscript);
        style.setFontSize(Preferences.displayFont.value.getSize());
        style.setFontName(Preferences.displayFont.value.getFamily());
        style.setColor(Preferences.colorAtomText.value);
        layout();
    }

    /**
     * Recomputes font, size, ascent, minX and the carbon metrics from the current style. Call it
     * again after the style changes.
     */
    public final void layout()
    {
        String realText = this.text;
        // special case for the tab location marker
        if (realText.equals("\t"))
        {
            // A tab has no visible width, so a fixed four-character string gives the marker a
            // measurable box.
            realText = "mmmm";
        }
        else if (realText.length() == 1 && Character.isWhitespace(realText.charAt(0)))
        {
            // A single whitespace character is measured as "*" so it still takes up space.
            // getSize() later trims the horizontal buffer from it.
            spaced = true;
            realText = "*";
        }
        else if (TextMeasure.checker.isBlank(realText))
        {
            // Blank text gets a zero size and returns early, so font, ascent and the carbon
            // metrics keep their earlier values (font stays null on first layout).
            size = new MutableSize(0, 0);
            return;
        }
        TextMeasurer tm = new TextMeasurer();
        GraphicsUtil.applyRenderingHints(tm);
        // Builds the AWT style bits: bold adds 1 and italic adds 2, so bold italic gives 3.
        int f = 0;
        if (style.isBold())
        {
            f++;
        }
        if (style.isItalic())
        {
            f += 2;
        }
        font = new Font(style.getFontName(), f, style.getFontSize());
        if (style.isSubscript() || style.isSuperscript())
        {
            font = scaleFont(font);
        }
        tm.setFont(font);
        // Drawn with the baseline at the origin, so the bounds' maxY serves as the ascent and minX
        // as the left overhang.
        tm.drawString(realText, 0, 0);
        Rectangle2D rec = tm.getTextBounds();
        size = new MutableSize(rec.getWidth(), rec.getHeight());
        ascent = (float) rec.getMaxY();
        minX = (float) rec.getMinX();
        tm.reset(); // clear it

        // measure the carbon label
        tm.setFont(font);
        tm.drawString(Element3.CARBON.getSymbol(), 0, 0);
        carbonAscent = (float) tm.getTextBounds().getMaxY();
        carbonHeight = (float) tm.getTextBounds().getHeight();
    }

    /**
     * The textual content of this atom label.
     *
     * @return String
     */
    public final String getText()
    {
        return (text);
    }

    /**
     * The size of this atom label.
     *
     * @return Dimension2D
     */
    public final Dimension2D getSize()
    {
        if (spaced)
        {
            // Returns a new size each call, narrowed by the horizontal buffer on both sides. The
            // non-spaced branch returns the stored instance itself.
            return new MutableSize(size.getWidth() - Preferences.labelsTextHorizontalBuffer.value * 2, size.getHeight());
        }
        else
        {
            return size;
        }
    }

    /**
     * Scale a font according to the subscript or superscript font scale values.
     *
     * @param from Font
     * @return Font
     */
    private Font scaleFont(Font from)
    {
        Font font;
        if (style.isSubscript())
        {
            // The new size is the old size times one minus the reduction. For example, 12 pt with
            // 0.25 gives 9 pt.
            font = from.deriveFont(from.getSize() * (1.0f - Preferences.superscriptSizeReduction.value));
        }
        else if (style.isSuperscript())
        {
            font = from.deriveFont(from.getSize() * (1.0f - Preferences.subscriptSizeReduction.value));
        }
        else
        { // normal label
            font = from;
        }
        return (font);
    }

    /**
     * Whether this label was charged or not.
     *
     * @return bool
     */
    public final boolean isCharged()
    {
        return (charged);
    }

    /**
     * Retrieve the anchor point of this label.
     *
     * @return p Point2f
     */
    public final Point2f getAnchor()
    {
        // Returns the stored point itself, so callers move the anchor by changing it in place.
        return (anchor);
    }

    /**
     * The height of the ascent of this label's font.
     *
     * @return float
     */
    public final float getAscent()
    {
        return (ascent);
    }

    /**
     * The height of the descent of this label's font.
     *
     * @return float
     */
    public final float getDescent()
    {
        // With a height of 14 and an ascent of 10, the descent is 4.
        return ((float) size.getHeight() - ascent);
    }

    /**
     * Set the parent (relative zero point) atom label to which this label is attached.
     *
     * @param p AtomLabel
     */
    public final void setParent(AtomLabel p)
    {
        this.parent = p;
    }

    /**
     * Get the parent (relative zero point) atom label as set using the @{link setParent} method.
     *
     * @return AtomLabel
     */
    public final AtomLabel getParent()
    {
        return (parent);
    }

    /**
     * The position of the left-most pixel of the rendered glyph vector.
     *
     * @return float
     */
    public final float getMinX()
    {
        return (minX);
    }

    /**
     * The distance between the top of the carbon label and the baseline.
     *
     * @return float
     */
    public final float getCarbonAscent()
    {
        return (carbonAscent);
    }

    /**
     * The index of this label.
     *
     * @return int
     */
    public final int getIndex()
    {
        return (index);
    }

    /**
     * The index of this label.
     *
     * @param to int
     */
    public final void setIndex(int to)
    {
        this.index = to;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < lineBreaks; i++)
        {
            sb.append('\u23ce');
        }
        sb.append(text);
        sb.append('{');
        if (style.isSubscript())
        {
            sb.append('^');
        }
        if (style.isSuperscript())
        {
            sb.append('_');
        }
        if (charged)
        {
            sb.append('+');
        }
        sb.append('}');
        sb.append('(');
        sb.append(style);
        sb.append(')');
        sb.append(']');
        return (sb.toString());
    }

    /**
     * The text style.
     *
     * @return TextStyle3
     */
    public final TextStyle3 getStyle()
    {
        return (style);
    }

    /**
     * Returns null for blank text. Otherwise it returns the convex hull of the glyph outline
     * points translated to (x, y), plus the line ends of any strike-through or underline.
     */
    public final ArrayList getOutlinePoints(Graphics2D g, float x, float y)
    {
        if (TextMeasure.checker.isBlank(text))
        {
            return (null);
        }
        g.setFont(font);
        GlyphVector vector = font.createGlyphVector(g.getFontRenderContext(), text);
        ArrayList p = new ArrayList();
        for (int i = 0; i < vector.getNumGlyphs(); i++)
        {
            Shape shape = null;
            try
            {
                // A glyph that throws GlyphException adds no points but does not stop the other
                // glyphs.
                shape = vector.getGlyphOutline(i);
                PathIterator pit = shape.getPathIterator(AffineTransform.getTranslateInstance(x, y));
                while (!pit.isDone())
                {
                    float[] coords = new float[6];
                    int type = pit.currentSegment(coords);
                    if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO || type == PathIterator.SEG_QUADTO
                            || type == PathIterator.SEG_CUBICTO)
                    {
                        // Only the first coordinate pair of each segment is kept, which for curves
                        // is a control point rather than the end point.
                        p.add(new Point2f(coords[0], coords[1]));
                    }
                    pit.next();
                }
            }
            catch (GlyphException e)
            {
            } // ignored
        }
        if (style.isStrikeThrough())
        {
            g.setStroke(new BasicStroke(1.0f));
            // The strike-through sits a third of the carbon height above the baseline. With a
            // carbon height of 12, it is 4 units up.
            float y2 = (y - (carbonHeight / 3.0f));
            p.add(new Point2f(x - 1, y2));
            p.add(new Point2f(x + (float) size.getWidth() + 2, y2));
        }
        if (style.isUnderline())
        {
            g.setStroke(new BasicStroke(1.0f));
            float y2 = (y + 1.0f);
            p.add(new Point2f(x, y2));
            p.add(new Point2f(x + (float) size.getWidth() + 1, y2));
        }
        return (ConvexHull.convexHull(p));
    }

    public final void draw(Graphics2D g, float x, float y)
    {
        // A single space passes this check so that any underline or strike-through is still drawn,
        // even though no text is.
        if (TextMeasure.checker.isBlank(text) && !text.equals(" "))
        {
            return;
        }
        g.setFont(font);
        // A style with no colour is drawn in black.
        g.setColor(style.getColor() == null ? Color.BLACK : style.getColor());
        if (!text.equals(" "))
        {
            g.drawString(text, x, y);
        }
        if (style.isStrikeThrough())
        {
            g.setStroke(new BasicStroke(1.0f));
            float y2 = (y - (carbonHeight / 3.0f));
            g.draw(new Line2D.Float(x - 1, y2, x + (float) size.getWidth() + 2, y2));
        }
        if (style.isUnderline())
        {
            g.setStroke(new BasicStroke(1.0f));
            float y2 = (y + 1.0f);
            g.draw(new Line2D.Float(x, y2, x + (float) size.getWidth() + 1, y2));
        }
    }

    public final float getCarbonHeight()
    {
        return carbonHeight;
    }

    public final int getLineBreaks()
    {
        return lineBreaks;
    }

    public final void setLineBreaks(int to)
    {
        lineBreaks = to;
    }
}
