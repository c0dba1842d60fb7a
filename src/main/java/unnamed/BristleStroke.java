/*
 * Builds a bristle-brush outline for any shape. It flattens the shape into polylines, shifts each
 * polyline sideways once per strand, and strokes every shifted copy with a round pen texture wide.
 * The strand outlines are merged into one Area, which becomes the filled result. The static
 * polylines helper is also used by BrushStroke.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A line drawn with a bristle brush: thin strands, texture wide, running side by side across the
 * line's width, each at its own steady distance from the middle.
 */
public final class BristleStroke implements Stroke {
    private final float width;
    private final float texture;

    public BristleStroke(float width, float texture) {
        this.width = width;
        // Texture is clamped to at least 0.1, so the strand count below never divides by zero.
        this.texture = Math.max(0.1f, texture);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        // At least two strands are kept so the strands - 1 divisor below is never zero; for
        // example, width 10 and texture 1 give round(5) = 5 strands.
        int strands = Math.max(2, Math.round(width / (2 * texture)));
        BasicStroke strand = new BasicStroke(texture, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        Area result = new Area();
        for (int i = 0; i < strands; i++) {
            // Strands are spread evenly from -width/2 to +width/2: with width 10 and 5 strands, i
            // = 0..4 gives offsets -5, -2.5, 0, 2.5 and 5.
            float offset = width * ((float) i / (strands - 1) - 0.5f);
            for (float[] line : polylines(shape)) {
                result.add(new Area(strand.createStrokedShape(offset(line, offset))));
            }
        }
        return result;
    }

    /** The shape's outlines as flat polylines of x, y pairs. */
    static ArrayList<float[]> polylines(Shape shape) {
        ArrayList<float[]> lines = new ArrayList<>();
        // Curves are flattened into straight pieces at most 0.5 units off the curve, so only move,
        // line and close segments reach the loop.
        PathIterator it = new FlatteningPathIterator(shape.getPathIterator(null), 0.5);
        float[] coords = new float[6];
        float[] line = new float[0];
        while (!it.isDone()) {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO) {
                // A polyline needs at least two points (four floats), so a lone move-to point is
                // dropped.
                if (line.length >= 4) {
                    lines.add(line);
                }
                line = new float[] { coords[0], coords[1] };
            } else if (type == PathIterator.SEG_LINETO || type == PathIterator.SEG_CLOSE) {
                // A close segment carries no coordinates, so the line returns to the polyline's
                // first point instead.
                float x = type == PathIterator.SEG_CLOSE ? line[0] : coords[0];
                float y = type == PathIterator.SEG_CLOSE ? line[1] : coords[1];
                // The array is copied one point longer for each segment.
                float[] longer = Arrays.copyOf(line, line.length + 2);
                longer[line.length] = x;
                longer[line.length + 1] = y;
                line = longer;
            }
            it.next();
        }
        if (line.length >= 4) {
            lines.add(line);
        }
        return lines;
    }

    /** The polyline moved sideways by the offset, to the left of its direction for positive ones. */
    static GeneralPath offset(float[] line, float offset) {
        GeneralPath path = new GeneralPath();
        for (int i = 0; i < line.length; i += 2) {
            // Each point's direction comes from its neighbours on either side, or from the point
            // itself at either end, so the shift follows the local tangent.
            int a = Math.max(0, i - 2);
            int b = Math.min(line.length - 2, i + 2);
            float dx = line[b] - line[a];
            float dy = line[b + 1] - line[a + 1];
            float length = (float) Math.hypot(dx, dy);
            // The normal (-dy, dx) is scaled to the offset; a zero-length span from repeated
            // points gets no shift.
            float nx = length == 0 ? 0 : -dy / length * offset;
            float ny = length == 0 ? 0 : dx / length * offset;
            if (i == 0) {
                path.moveTo(line[i] + nx, line[i + 1] + ny);
            } else {
                path.lineTo(line[i] + nx, line[i + 1] + ny);
            }
        }
        return path;
    }
}
