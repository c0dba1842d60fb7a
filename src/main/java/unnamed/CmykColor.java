/*
 * Builds a four-value FieldList record; the Color constructor stores the color's red, green and
 * blue components scaled to 0–255 and then 0, while the three-int constructor adds only three
 * values.
 */
package unnamed;

import java.awt.Color;

public final class CmykColor extends FieldList
{
    public CmykColor()
    {
        super(new int[]{1, 1, 1, 1});
    }

    public CmykColor(final Color c)
    {
        this();

        final float[] colorComponents = new float[3];
        c.getRGBColorComponents(colorComponents);
        // Each component in 0..1 is scaled and rounded, so 0.5 * 255 = 127.5 becomes 128.
        addValue(Math.round(colorComponents[0] * 255));
        addValue(Math.round(colorComponents[1] * 255));
        addValue(Math.round(colorComponents[2] * 255));
        addValue(0);
    }

    public CmykColor(final int cyan, final int magenta, final int yellow)
    {
        this();
        addValue(cyan);
        addValue(magenta);
        addValue(yellow);
    }
}
