/*
 * Holds an x and y pair as a two-entry FieldList; the double and Point2D constructors first round
 * to the nearest int, so 2.5 gives 3 and -2.5 gives -2.
 */
package unnamed;

import java.awt.geom.Point2D;

public final class IntPoint extends FieldList
{
    public IntPoint()
    {
        super(new int[]{4, 4});
    }

    public IntPoint(final int x, final int y)
    {
        this();
        addValue(x);
        addValue(y);
    }

    public IntPoint(final double x, final double y)
    {
        this((int)Math.round(x), (int)Math.round(y));
    }

    public IntPoint(final Point2D p)
    {
        this((int)Math.round(p.getX()), (int)Math.round(p.getY()));
    }
}
