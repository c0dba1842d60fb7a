/*
 * Draws a four-lobed orbital: four identical lobes, each reaching one frame length from the start
 * point and spaced a quarter turn apart. Copies are rebuilt from the same points and fill flags.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class DOrbital
    extends Orbital
{

    public DOrbital(Point2f point2f, Point2f point2f1, boolean aflag[])
    {
        super(point2f, point2f1, BondStyle.ATOMIC_D, aflag);
    }

    @Override
    public final void buildShapes(ArrayList arraylist)
    {
        // List order sets which fill flag each lobe uses: index 0 is the lobe at π/2, then 3π/2, 0
        // and π.
        arraylist.add(buildLobe(1.0F, 0.8F, 0.95F, 0.01F, 1.5707963267948966D));
        arraylist.add(buildLobe(1.0F, 0.8F, 0.95F, 0.01F, 4.7123889803846897D));
        arraylist.add(buildLobe(1.0F, 0.8F, 0.95F, 0.01F, 0.0D));
        arraylist.add(buildLobe(1.0F, 0.8F, 0.95F, 0.01F, 3.1415926535897931D));
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        DOrbital dorbital1 = new DOrbital(new Point2f(startPoint), new Point2f(endPoint), fillFlags);
        super.applyTo(dorbital1);
        return dorbital1;
    }

    @Override
    public final ChemEntity copy()
    {
        return copyDrawable();
    }
}
