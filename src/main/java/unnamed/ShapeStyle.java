/*
 * Mutable holder that pairs one Shape with how it should be painted: fill and stroke flags and
 * colours, stroke width, line cap and join, an optional transform, and a highlight flag. The shape
 * is fixed at construction and every other property can be changed through its setter. filled,
 * stroked and highlighted start false, so a caller must switch on fill or stroke explicitly.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

public final class ShapeStyle {
    private final Shape shape;
    private boolean filled;
    private boolean stroked;
    private boolean highlighted;

    /**
     * Defaults are a white fill, a black stroke of width 1, and round caps and joins; SvgLoader
     * keeps these whenever an element gives no value.
     */
    private Color fillColor = Color.WHITE;
    private Color strokeColor = Color.BLACK;
    private float strokeWidth = 1f;
    /**
     * Holds a BasicStroke cap constant, and lineJoin below holds a BasicStroke join constant.
     */
    private int lineCap = BasicStroke.CAP_ROUND;
    private int lineJoin = BasicStroke.JOIN_ROUND;
    /**
     * Remains null unless setTransform is called; SvgLoader sets it only for a matrix transform.
     */
    private AffineTransform transform = null;

    public ShapeStyle(Shape shape) {
        this.shape = shape;
    }

    public final boolean isFilled() {
        return filled;
    }
    public final void setFilled(boolean value) {
        this.filled = value;
    }

    public final boolean isStroked() {
        return stroked;
    }
    public final void setStroked(boolean value) {
        this.stroked = value;
    }

    public final Color getFillColor() {
        return fillColor;
    }
    public final void setFillColor(Color value) {
        this.fillColor = value;
    }

    public final Color getStrokeColor() {
        return strokeColor;
    }
    public final void setStrokeColor(Color value) {
        this.strokeColor = value;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }
    public final void setStrokeWidth(float value) {
        this.strokeWidth = value;
    }

    public final Shape getShape() {
        return shape;
    }

    public final AffineTransform getTransform() {
        return transform;
    }
    public final void setTransform(AffineTransform value) {
        this.transform = value;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }
    public final void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    public final int getLineCap() {
        return lineCap;
    }
    public final void setLineCap(int value) {
        this.lineCap = value;
    }

    public final int getLineJoin() {
        return lineJoin;
    }
    public final void setLineJoin(int value) {
        this.lineJoin = value;
    }
}
