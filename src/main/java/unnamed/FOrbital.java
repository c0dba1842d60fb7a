/*
 * Draws a six-lobed orbital whose lobes are spaced π/3 apart, each reaching one frame length from
 * the start point.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class FOrbital
    extends Orbital
{

    public FOrbital(Point2f point2f, Point2f point2f1, boolean aflag[])
    {
        super(point2f, point2f1, BondStyle.ATOMIC_F, aflag);
    }

    @Override
    public final void buildShapes(ArrayList arraylist)
    {
        // Fill flags follow this list order, so flags 0 to 2 paint the lobes at π/3, π and 5π/3,
        // and flags 3 to 5 paint those at 0, 2π/3 and 4π/3.
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 1.0471975511965976D));
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 3.1415926535897931D));
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 5.2359877559829888D));
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 0.0D));
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 2.0943951023931953D));
        arraylist.add(buildLobe(1.0F, 0.6F, 0.95F, 0.01F, 4.1887902047863905D));
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        FOrbital forbital1 = new FOrbital(new Point2f(startPoint), new Point2f(endPoint), fillFlags);
        super.applyTo(forbital1);
        return forbital1;
    }

    @Override
    public final ChemEntity copy()
    {
        return copyDrawable();
    }
}
