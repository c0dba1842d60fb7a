package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

/**
 * A line drawn with a broad pen held at 45 degrees: wide where the line runs across the nib and
 * only texture wide where it runs along it.
 */
public final class SlantStroke implements Stroke {
    private final float width;
    private final float texture;

    public SlantStroke(float width, float texture) {
        this.width = width;
        this.texture = texture;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        float nibX = (float) (width / 2 * Math.cos(Math.PI / 4));
        float nibY = (float) (-width / 2 * Math.sin(Math.PI / 4));
        float edge = texture / 2;
        Area result = new Area();
        for (float[] line : BristleStroke.polylines(shape)) {
            for (int i = 2; i < line.length; i += 2) {
                float x1 = line[i - 2], y1 = line[i - 1], x2 = line[i], y2 = line[i + 1];
                GeneralPath quad = new GeneralPath();
                quad.moveTo(x1 - nibX - edge, y1 - nibY - edge);
                quad.lineTo(x1 + nibX + edge, y1 + nibY + edge);
                quad.lineTo(x2 + nibX + edge, y2 + nibY + edge);
                quad.lineTo(x2 - nibX - edge, y2 - nibY - edge);
                quad.closePath();
                result.add(new Area(quad));
            }
        }
        return result;
    }
}
