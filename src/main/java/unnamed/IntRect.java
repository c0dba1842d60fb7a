/*
 * Stores a rectangle as its left, top, right and bottom edges in a four-entry FieldList. The
 * Rectangle2D constructor rounds the min and max of each axis, so x = 1.2 with width 3.5 gives
 * left 1 and right round(4.7) = 5.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

public final class IntRect extends FieldList
{
    public IntRect()
    {
        super(new int[]{4, 4, 4, 4});
    }

    public IntRect(final int left, final int top, final int right, final int bottom)
    {
        this();
        addValue(left);
        addValue(top);
        addValue(right);
        addValue(bottom);
    }

    public IntRect(final Rectangle2D bounds)
    {
        this();
        addValue((int)Math.round(bounds.getMinX()));
        addValue((int)Math.round(bounds.getMinY()));
        addValue((int)Math.round(bounds.getMaxX()));
        addValue((int)Math.round(bounds.getMaxY()));
    }
}
