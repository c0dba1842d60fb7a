package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;

/**
 * Two strokes laid over each other: the line is drawn where both would draw it, so a dash pattern
 * cuts a textured line into textured dashes.
 */
public final class CompositeStroke implements Stroke {
    private final Stroke pattern;
    private final Stroke texture;

    public CompositeStroke(Stroke pattern, Stroke texture) {
        this.pattern = pattern;
        this.texture = texture;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        Area result = new Area(texture.createStrokedShape(shape));
        result.intersect(new Area(pattern.createStrokedShape(shape)));
        return result;
    }
}
