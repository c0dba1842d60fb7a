package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.util.Random;

/**
 * A line drawn in charcoal: grainy strands, texture wide, wandering across the line's width. The
 * grain repeats for each line, so a redrawn bond looks the same.
 */
public final class CharcoalStroke implements Stroke {
    private final float width;
    private final float texture;

    public CharcoalStroke(float width, float texture) {
        this.width = width;
        this.texture = Math.max(0.1f, texture);
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        Random grain = new Random(7L);
        BasicStroke strand = new BasicStroke(texture, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, new float[] { 3 * texture, texture }, 0);
        int strands = Math.max(3, Math.round(width / texture));
        Area result = new Area();
        for (float[] line : BristleStroke.polylines(shape)) {
            for (int s = 0; s < strands; s++) {
                float[] wandering = line.clone();
                for (int i = 0; i < wandering.length; i++) {
                    wandering[i] += (grain.nextFloat() - 0.5f) * texture;
                }
                float offset = width * (grain.nextFloat() - 0.5f);
                result.add(new Area(strand.createStrokedShape(BristleStroke.offset(wandering, offset))));
            }
        }
        return result;
    }
}
