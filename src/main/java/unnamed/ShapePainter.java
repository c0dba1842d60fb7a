package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * Paints the handles of a shape: a square for the corners and sides, a circle for the line ends,
 * the midpoint and control points, each turned with the shape's rotation and filled while hovered.
 */
public final class ShapePainter {

    public final void paintHandle(Graphics2D g, HandleType type, Point2f at, boolean highlighted, boolean active, double rotation) {
        float r = Preferences.drawingHoverDistance.value / (float) Preferences.scale.value / 2;
        Shape handle;
        if (type == HandleType.START || type == HandleType.END || type == HandleType.MIDPOINT || type == HandleType.OTHER) {
            handle = new Ellipse2D.Float(at.x - r, at.y - r, 2 * r, 2 * r);
        } else {
            handle = AffineTransform.getRotateInstance(rotation, at.x, at.y).createTransformedShape(new Rectangle2D.Float(at.x - r, at.y - r, 2 * r, 2 * r));
        }
        g.setStroke(new BasicStroke(1.0F / (float) Preferences.scale.value));
        g.setColor(highlighted ? Preferences.colorHighlight.value : Color.WHITE);
        g.fill(handle);
        g.setColor(active ? Preferences.colorHighlight.value : Color.BLACK);
        g.draw(handle);
    }
}
