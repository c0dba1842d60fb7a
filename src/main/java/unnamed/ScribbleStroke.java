/*
 * Draws a shape's outline as a zigzag. Each polyline of the shape is walked in fixed steps, and
 * each sample is pushed to alternate sides of the line by half the width. The resulting path is
 * then outlined with a round-ended pen as wide as the texture.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A line filled in by a scribbling pen: a texture-wide line zigzagging from one side of the width
 * to the other as it goes along, one crossing every width.
 */
public final class ScribbleStroke implements Stroke {
    private final float width;
    private final float texture;

    public ScribbleStroke(float width, float texture) {
        this.width = width;
        // The 0.1 floor keeps both the pen width and the step above zero, so the sampling loop
        // always advances.
        this.texture = Math.max(0.1f, texture);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        GeneralPath zigzag = new GeneralPath();
        // For example, width 10 and texture 1 give a step of max(2, 5) = 5, so a 20-long segment
        // is sampled at t = 0, 5, 10, 15 and 20.
        float step = Math.max(texture * 2, width / 2);
        for (float[] line : BristleStroke.polylines(shape)) {
            boolean first = true;
            int side = 1;
            for (int i = 2; i < line.length; i += 2) {
                float x1 = line[i - 2], y1 = line[i - 1];
                float dx = line[i] - x1, dy = line[i + 1] - y1;
                float length = (float) Math.hypot(dx, dy);
                if (length == 0) {
                    continue;
                }
                // The segment's unit normal, scaled to half the width; zero-length segments were
                // skipped above, so this never divides by zero.
                float nx = -dy / length * width / 2, ny = dx / length * width / 2;
                // The side keeps flipping across segment boundaries, so the zigzag runs on through
                // corners as one path.
                for (float t = 0; t <= length; t += step, side = -side) {
                    float x = x1 + dx * t / length + side * nx;
                    float y = y1 + dy * t / length + side * ny;
                    if (first) {
                        zigzag.moveTo(x, y);
                        first = false;
                    } else {
                        zigzag.lineTo(x, y);
                    }
                }
            }
        }
        return new BasicStroke(texture, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND).createStrokedShape(zigzag);
    }
}
