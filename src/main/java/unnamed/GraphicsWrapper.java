/*
 * Wraps a Graphics2D so that drawing a shape's outline is done by filling. draw(Shape) asks the
 * current stroke for the area its outline covers and fills that area, while every other call is
 * forwarded unchanged. This includes the int-coordinate outline methods such as drawLine, drawOval
 * and drawArc, so the wrapped object still strokes those itself. Colour, stroke, transform, clip
 * and hints live only in the delegate, so the wrapper's getters and setters read and write it
 * directly. create wraps a copy, so child contexts keep the fill behaviour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Passes all painting on to another Graphics2D, except that a stroked shape is filled as its
 * outline instead of being stroked: stroke control setting 1 paints through it, so lines come out
 * the same on every output.
 */
public class GraphicsWrapper extends Graphics2D {
    /**
     * Set once by the constructor and never replaced; subclasses reach it directly.
     */
    protected final Graphics2D delegate;

    public GraphicsWrapper(Graphics2D delegate) {
        this.delegate = delegate;
    }

    public final Graphics2D getDelegate() {
        return delegate;
    }

    /**
     * Returns the same object as getDelegate, so either name may be used.
     */
    public final Graphics2D getWrapped() {
        return delegate;
    }

    @Override
    public void draw(Shape shape) {
        // The stroke turns the shape into an area using its width, joins, caps and dashes, and the
        // delegate fills that area with its current paint and transform; a dashed stroke yields
        // separate filled pieces. The call goes to delegate.fill rather than this.fill, so a
        // subclass that overrides fill does not see these fills.
        delegate.fill(delegate.getStroke().createStrokedShape(shape));
    }

    @Override
    public Graphics create() {
        // The copy is wrapped as well, so code painting through a created context still gets
        // filled outlines; disposing that copy disposes only the delegate's copy.
        return new GraphicsWrapper((Graphics2D) delegate.create());
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, Color a9, ImageObserver a10) {
        // All image overloads are forwarded as they are; images never pass through the stroke
        // rule.
        return delegate.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, ImageObserver a9) {
        return delegate.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, Color a5, ImageObserver a6) {
        return delegate.drawImage(a0, a1, a2, a3, a4, a5, a6);
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, ImageObserver a5) {
        return delegate.drawImage(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, Color a3, ImageObserver a4) {
        return delegate.drawImage(a0, a1, a2, a3, a4);
    }

    @Override
    public boolean drawImage(Image a0, int a1, int a2, ImageObserver a3) {
        return delegate.drawImage(a0, a1, a2, a3);
    }

    @Override
    public boolean drawImage(Image a0, AffineTransform a1, ImageObserver a2) {
        return delegate.drawImage(a0, a1, a2);
    }

    @Override
    public boolean hit(Rectangle a0, Shape a1, boolean a2) {
        // With onStroke true the delegate tests against the stroked outline, which is the same
        // area draw fills, so hits match what is painted.
        return delegate.hit(a0, a1, a2);
    }

    @Override
    public Color getBackground() {
        return delegate.getBackground();
    }

    @Override
    public Color getColor() {
        // The getters return whatever the delegate holds; the wrapper keeps no copies, so values
        // set directly on the delegate show up here too.
        return delegate.getColor();
    }

    @Override
    public Composite getComposite() {
        return delegate.getComposite();
    }

    @Override
    public Font getFont() {
        return delegate.getFont();
    }

    @Override
    public FontMetrics getFontMetrics(Font a0) {
        return delegate.getFontMetrics(a0);
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return delegate.getDeviceConfiguration();
    }

    @Override
    public Paint getPaint() {
        return delegate.getPaint();
    }

    @Override
    public Rectangle getClipBounds() {
        return delegate.getClipBounds();
    }

    @Override
    public RenderingHints getRenderingHints() {
        return delegate.getRenderingHints();
    }

    @Override
    public Shape getClip() {
        return delegate.getClip();
    }

    @Override
    public Stroke getStroke() {
        // This is the stroke that draw reads on each call to build the outline it fills.
        return delegate.getStroke();
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        return delegate.getFontRenderContext();
    }

    @Override
    public AffineTransform getTransform() {
        return delegate.getTransform();
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key a0) {
        return delegate.getRenderingHint(a0);
    }

    @Override
    public void addRenderingHints(Map a0) {
        // Hints such as antialiasing also apply to draw's output, since that output is a fill made
        // by the delegate.
        delegate.addRenderingHints(a0);
    }

    @Override
    public void clearRect(int a0, int a1, int a2, int a3) {
        // Clearing paints the background colour directly and is unaffected by the stroke rule.
        delegate.clearRect(a0, a1, a2, a3);
    }

    @Override
    public void clip(Shape a0) {
        delegate.clip(a0);
    }

    @Override
    public void clipRect(int a0, int a1, int a2, int a3) {
        delegate.clipRect(a0, a1, a2, a3);
    }

    @Override
    public void copyArea(int a0, int a1, int a2, int a3, int a4, int a5) {
        delegate.copyArea(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void dispose() {
        // After this every forwarded call reaches a disposed context, so the wrapper should not be
        // used again.
        delegate.dispose();
    }

    @Override
    public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) {
        // Unlike draw(Shape), this and the other int-coordinate outline methods are stroked by the
        // delegate itself, not filled.
        delegate.drawArc(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void drawGlyphVector(GlyphVector a0, float a1, float a2) {
        // Glyph vectors and strings are rendered by the delegate as text, not turned into
        // outlines.
        delegate.drawGlyphVector(a0, a1, a2);
    }

    @Override
    public void drawImage(BufferedImage a0, BufferedImageOp a1, int a2, int a3) {
        delegate.drawImage(a0, a1, a2, a3);
    }

    @Override
    public void drawLine(int a0, int a1, int a2, int a3) {
        // drawLine, drawOval, drawPolygon and drawPolyline are forwarded in the same way, keeping
        // the delegate's own stroking.
        delegate.drawLine(a0, a1, a2, a3);
    }

    @Override
    public void drawOval(int a0, int a1, int a2, int a3) {
        delegate.drawOval(a0, a1, a2, a3);
    }

    @Override
    public void drawPolygon(int[] a0, int[] a1, int a2) {
        delegate.drawPolygon(a0, a1, a2);
    }

    @Override
    public void drawPolyline(int[] a0, int[] a1, int a2) {
        delegate.drawPolyline(a0, a1, a2);
    }

    @Override
    public void drawRenderableImage(RenderableImage a0, AffineTransform a1) {
        delegate.drawRenderableImage(a0, a1);
    }

    @Override
    public void drawRenderedImage(RenderedImage a0, AffineTransform a1) {
        delegate.drawRenderedImage(a0, a1);
    }

    @Override
    public void drawRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
        delegate.drawRoundRect(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void drawString(String a0, float a1, float a2) {
        delegate.drawString(a0, a1, a2);
    }

    @Override
    public void drawString(String a0, int a1, int a2) {
        delegate.drawString(a0, a1, a2);
    }

    @Override
    public void drawString(AttributedCharacterIterator a0, float a1, float a2) {
        delegate.drawString(a0, a1, a2);
    }

    @Override
    public void drawString(AttributedCharacterIterator a0, int a1, int a2) {
        delegate.drawString(a0, a1, a2);
    }

    @Override
    public void fill(Shape a0) {
        // Filling is passed on unchanged and is the one path draw(Shape) also ends in.
        delegate.fill(a0);
    }

    @Override
    public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) {
        // Filled primitives need no stroke, so they behave the same with or without the wrapper.
        delegate.fillArc(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void fillOval(int a0, int a1, int a2, int a3) {
        delegate.fillOval(a0, a1, a2, a3);
    }

    @Override
    public void fillPolygon(int[] a0, int[] a1, int a2) {
        delegate.fillPolygon(a0, a1, a2);
    }

    @Override
    public void fillRect(int a0, int a1, int a2, int a3) {
        delegate.fillRect(a0, a1, a2, a3);
    }

    @Override
    public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
        delegate.fillRoundRect(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void rotate(double a0) {
        // Transform changes go to the delegate and also apply to the outlines draw fills, because
        // the stroked area is built in user space and transformed when filled.
        delegate.rotate(a0);
    }

    @Override
    public void rotate(double a0, double a1, double a2) {
        delegate.rotate(a0, a1, a2);
    }

    @Override
    public void scale(double a0, double a1) {
        delegate.scale(a0, a1);
    }

    @Override
    public void setBackground(Color a0) {
        // The background set here is what clearRect paints.
        delegate.setBackground(a0);
    }

    @Override
    public void setClip(int a0, int a1, int a2, int a3) {
        delegate.setClip(a0, a1, a2, a3);
    }

    @Override
    public void setClip(Shape a0) {
        delegate.setClip(a0);
    }

    @Override
    public void setColor(Color a0) {
        // setColor and setPaint both change the delegate's paint, which is what colours draw's
        // filled outlines.
        delegate.setColor(a0);
    }

    @Override
    public void setComposite(Composite a0) {
        delegate.setComposite(a0);
    }

    @Override
    public void setFont(Font a0) {
        delegate.setFont(a0);
    }

    @Override
    public void setPaint(Paint a0) {
        delegate.setPaint(a0);
    }

    @Override
    public void setPaintMode() {
        delegate.setPaintMode();
    }

    @Override
    public void setRenderingHint(RenderingHints.Key a0, Object a1) {
        delegate.setRenderingHint(a0, a1);
    }

    @Override
    public void setRenderingHints(Map a0) {
        delegate.setRenderingHints(a0);
    }

    @Override
    public void setStroke(Stroke a0) {
        // draw reads the stroke fresh on every call, so a new stroke takes effect at the next
        // draw.
        delegate.setStroke(a0);
    }

    @Override
    public void setTransform(AffineTransform a0) {
        delegate.setTransform(a0);
    }

    @Override
    public void setXORMode(Color a0) {
        // XOR mode applies to fills and therefore to draw's outlines as well.
        delegate.setXORMode(a0);
    }

    @Override
    public void shear(double a0, double a1) {
        delegate.shear(a0, a1);
    }

    /**
     * Concatenates onto the delegate's transform, so it affects the same drawing as rotate, scale
     * and translate.
     */
    @Override
    public void transform(AffineTransform a0) {
        delegate.transform(a0);
    }

    @Override
    public void translate(double a0, double a1) {
        delegate.translate(a0, a1);
    }

    @Override
    public void translate(int a0, int a1) {
        // Integer translation is forwarded like the double form; a copy made earlier by create
        // keeps its own transform and is not moved.
        delegate.translate(a0, a1);
    }
}
