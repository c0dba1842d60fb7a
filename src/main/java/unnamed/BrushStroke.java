/*
 * Outlines each flattened polyline of a shape as one closed polygon. The half-width follows a sine
 * of the distance travelled: texture/2 at the start, width/2 at length/2, and texture/2 again at
 * length. The left edge is walked forward and the right edge backward before the path is closed.
 */
package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A line drawn with a soft brush: it swells from a point at each end to its full width in the
 * middle of a line of the given length. Its edges are edged by the texture width.
 */
public final class BrushStroke implements Stroke {
    private final float width;
    private final float texture;
    private final float length;

    public BrushStroke(float width, float texture, float length) {
        this.width = width;
        this.texture = texture;
        this.length = length;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        GeneralPath result = new GeneralPath();
        for (float[] line : BristleStroke.polylines(shape)) {
            int n = line.length / 2;
            float[] left = new float[line.length];
            float[] right = new float[line.length];
            float travelled = 0;
            for (int i = 0; i < n; i++) {
                if (i > 0) {
                    travelled += (float) Math.hypot(line[2 * i] - line[2 * i - 2], line[2 * i + 1] - line[2 * i - 1]);
                }
                // With no positive length, every point uses t = 0.5 and so the full width; past
                // length, t stays at 1 and the half-width stays at texture/2.
                float t = length > 0 ? Math.min(1, travelled / length) : 0.5f;
                float half = texture / 2 + (width - texture) / 2 * (float) Math.sin(Math.PI * t);
                int a = Math.max(0, i - 1);
                // As in BristleStroke.offset, the tangent comes from the neighbouring points, or
                // from the point itself at either end.
                int b = Math.min(n - 1, i + 1);
                float dx = line[2 * b] - line[2 * a];
                float dy = line[2 * b + 1] - line[2 * a + 1];
                float d = (float) Math.hypot(dx, dy);
                float nx = d == 0 ? 0 : -dy / d * half;
                float ny = d == 0 ? 0 : dx / d * half;
                left[2 * i] = line[2 * i] + nx;
                left[2 * i + 1] = line[2 * i + 1] + ny;
                right[2 * i] = line[2 * i] - nx;
                right[2 * i + 1] = line[2 * i + 1] - ny;
            }
            // Walking left forward and right backward makes the two edges join into one loop
            // around the line.
            result.moveTo(left[0], left[1]);
            for (int i = 1; i < n; i++) {
                result.lineTo(left[2 * i], left[2 * i + 1]);
            }
            for (int i = n - 1; i >= 0; i--) {
                result.lineTo(right[2 * i], right[2 * i + 1]);
            }
            result.closePath();
        }
        return result;
    }
}
