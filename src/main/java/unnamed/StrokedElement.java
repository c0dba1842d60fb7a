/*
 * Shared base for outline-drawn elements, giving them pointer proximity and selection highlighting
 * from getShape and hitTest.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.vecmath.Point2f;

public abstract class StrokedElement
    extends DrawableObject
{

    public StrokedElement(ShapeType drawabletype)
    {
        super(drawabletype);
    }

    @Override
    public final double distanceTo(Point2f point2f)
    {
        // Width is twice the hover distance over the view scale; for example, hover 4 at scale 2
        // gives width 4, reaching two units each side. A result of -1 means out of reach.
        if (hitTest(new Point2D.Float(point2f.x, point2f.y), new BasicStroke((float)(Preferences.drawingHoverDistance.value << 1) / (float)Preferences.scale.value)))
        {
            return 0.0D;
        }
        return -1D;
    }

    @Override
    public final void paintSelection(Graphics2D graphics2d)
    {
        super.paintSelection(graphics2d);
        if (selected)
        {
            graphics2d.setStroke(new BasicStroke(shapeStrokeWidth.value + 2.0F, 0, 2));
            graphics2d.setColor(Preferences.colorHighlight.value);
            graphics2d.draw(getShape());
        }
    }
}
