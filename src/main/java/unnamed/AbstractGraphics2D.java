/*
 * Subclasses supply fill, setColor, setClip and clip. Most other Graphics2D calls either reduce to
 * those or read and write fields of the shared AbstractEmfWriter directly. Lines, arcs, polygons,
 * strokes and text all end up as filled outlines, so a format only has to encode filled shapes.
 * create hands back this same object after pushing a snapshot, so callers must pair each create
 * with one dispose, last in first out, for the snapshot's state to be put back. Raster images,
 * copyArea and XOR mode are accepted and do nothing.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Base of the graphics that draw into a vector picture. Its state (font, stroke, transform,
 * clip, colours) lives in the picture writer; every outline, text and stroke comes down to
 * fill(Shape), which each picture format writes in its own records. create saves the state and
 * the matching dispose puts it back.
 */
public abstract class AbstractGraphics2D extends Graphics2D {

    /**
     * Setters here write straight into the writer's fields, so the writer's own coordinate mapping
     * sees a new transform at once.
     */
    protected final AbstractEmfWriter state;
    /**
     * Snapshots pushed by create and popped by dispose; a dispose with nothing pushed leaves the
     * state as it is.
     */
    private final ArrayDeque<GraphicsStateSnapshot> saved = new ArrayDeque<>();
    /**
     * Paint and composite live only in this object, not in the writer, so the snapshot taken from
     * the writer does not cover them; only a Color paint reaches the picture, through setColor.
     */
    private Paint paint = Color.BLACK;
    private Composite composite = AlphaComposite.SrcOver;

    public AbstractGraphics2D(AbstractEmfWriter state) {
        this.state = state;
    }

    @Override
    public abstract void fill(Shape s);

    @Override
    public abstract void setColor(Color c);

    @Override
    public abstract void setClip(Shape clip);

    @Override
    public abstract void clip(Shape s);

    @Override
    public Graphics create() {
        // Returns this rather than a copy: drawing on the result changes the same writer state,
        // which the matching dispose pops back.
        saved.push(new GraphicsStateSnapshot(state));
        return this;
    }

    @Override
    public void dispose() {
        if (!saved.isEmpty()) {
            saved.pop().restore();
        }
    }

    @Override
    public void draw(Shape s) {
        // The stroke turns the outline into a filled band; e.g. a line from (0,0) to (10,0) with a
        // 2-wide BasicStroke, whose default caps are square, fills the rectangle from (-1,-1) to
        // (11,1).
        fill(state.stroke.createStrokedShape(s));
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        // The rectangle is in device space, so the shape, stroked first when onStroke is set, is
        // moved through the current transform before the test.
        Shape shape = getTransform().createTransformedShape(onStroke ? state.stroke.createStrokedShape(s) : s);
        return shape.intersects(rect);
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    /** Text is drawn as the outlines of its glyphs. */
    @Override
    public void drawString(String str, float x, float y) {
        // Empty text is skipped because TextLayout rejects a zero-length string.
        if (!str.isEmpty()) {
            // x and y are the baseline start; the translate places the glyph outline there in user
            // space, like any other shape handed to fill.
            fill(new TextLayout(str, state.font, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
        }
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // Fonts come from the iterator's own attributes, so the writer's font is not used here.
        fill(new TextLayout(iterator, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        fill(g.getOutline(x, y));
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Float(x1, y1, x2, y2));
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle(x, y, width, height));
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        draw(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        fill(new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // PIE closes the filled arc through the centre, while drawArc uses OPEN so that only the
        // curve is stroked.
        fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // With no points nothing is drawn, which also keeps the reads of index 0 in bounds.
        if (nPoints > 0) {
            Path2D.Float path = new Path2D.Float();
            path.moveTo(xPoints[0], yPoints[0]);
            for (int i = 1; i < nPoints; i++) {
                path.lineTo(xPoints[i], yPoints[i]);
            }
            draw(path);
        }
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        draw(new Polygon(xPoints, yPoints, nPoints));
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        fill(new Polygon(xPoints, yPoints, nPoints));
    }

    /** Pictures hold no raster images; only the space they take is left. */
    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        // Returning true tells the caller the image is finished, so no observer is called back.
        return true;
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return true;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return true;
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        // A headless environment has no screen device, so null is returned there rather than
        // letting the lookup throw HeadlessException.
        return GraphicsEnvironment.isHeadless() ? null : GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }

    @Override
    public void setComposite(Composite comp) {
        composite = comp;
    }

    @Override
    public Composite getComposite() {
        return composite;
    }

    @Override
    public void setPaint(Paint paint) {
        this.paint = paint;
        if (paint instanceof Color) {
            setColor((Color) paint);
        }
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public Color getColor() {
        return state.foreground;
    }

    @Override
    public void setPaintMode() {
    }

    @Override
    public void setXORMode(Color c1) {
    }

    @Override
    public Font getFont() {
        return state.font;
    }

    @Override
    public void setFont(Font font) {
        // A null font is ignored, so this setter never leaves the writer's font null for
        // drawString.
        if (font != null) {
            state.font = font;
        }
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        // Metrics come from a throwaway 1x1 image's graphics, as the picture has no device to
        // measure on; the finally disposes it even if the lookup throws.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            return g.getFontMetrics(f);
        } finally {
            g.dispose();
        }
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Identity transform with antialiasing and fractional metrics on, so glyph outlines and
        // advances are not rounded to whole pixels.
        return new FontRenderContext(null, true, true);
    }

    @Override
    public void setStroke(Stroke s) {
        state.stroke = s;
    }

    @Override
    public Stroke getStroke() {
        return state.stroke;
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        state.renderingHints.put(hintKey, hintValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return state.renderingHints.get(hintKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> hints) {
        // Replaces all hints, where addRenderingHints below only merges into them.
        state.renderingHints.clear();
        state.renderingHints.putAll(hints);
    }

    @Override
    public void addRenderingHints(Map<?, ?> hints) {
        state.renderingHints.putAll(hints);
    }

    @Override
    public RenderingHints getRenderingHints() {
        // A clone, so changes the caller makes to the result do not reach the writer's hints.
        return (RenderingHints) state.renderingHints.clone();
    }

    @Override
    public void setBackground(Color color) {
        state.background = color;
    }

    @Override
    public Color getBackground() {
        return state.background;
    }

    @Override
    public void translate(int x, int y) {
        state.transform.translate(x, y);
    }

    @Override
    public void translate(double tx, double ty) {
        state.transform.translate(tx, ty);
    }

    @Override
    public void rotate(double theta) {
        state.transform.rotate(theta);
    }

    @Override
    public void rotate(double theta, double x, double y) {
        state.transform.rotate(theta, x, y);
    }

    @Override
    public void scale(double sx, double sy) {
        state.transform.scale(sx, sy);
    }

    @Override
    public void shear(double shx, double shy) {
        state.transform.shear(shx, shy);
    }

    @Override
    public void transform(AffineTransform tx) {
        // concatenate applies tx before the existing transform, which is the order
        // Graphics2D.transform requires.
        state.transform.concatenate(tx);
    }

    @Override
    public void setTransform(AffineTransform tx) {
        // Copied here and in getTransform, so later changes to tx or to a returned transform never
        // alter the writer's transform.
        state.transform = new AffineTransform(tx);
    }

    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(state.transform);
    }

    /** The clip in user space; the writer keeps it in device space. */
    @Override
    public Shape getClip() {
        if (state.clip == null) {
            return null;
        }
        try {
            // Mapped back through the inverse transform; e.g. under a scale of 2, a device clip
            // spanning 0 to 100 reads as 0 to 50. A transform that cannot be inverted, such as a
            // zero scale, gives null.
            return new Area(state.clip).createTransformedArea(state.transform.createInverse());
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    @Override
    public Rectangle getClipBounds() {
        Shape clip = getClip();
        return clip == null ? null : clip.getBounds();
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClip(new Rectangle(x, y, width, height));
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        clip(new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        // The foreground is saved and put back around the fill, so clearing does not change the
        // colour that later drawing uses.
        Color color = getColor();
        setColor(getBackground());
        fillRect(x, y, width, height);
        setColor(color);
    }
}
