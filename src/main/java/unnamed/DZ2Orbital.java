/*
 * Draws an orbital of two opposite lobes with a flat ring through the centre, all sized in frame
 * lengths and turned with the frame.
 */
package unnamed;

import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class DZ2Orbital
    extends Orbital
{

    public DZ2Orbital(Point2f point2f, Point2f point2f1, boolean aflag[])
    {
        super(point2f, point2f1, BondStyle.ATOMIC_D_Z2, aflag);
    }

    @Override
    public final void buildShapes(ArrayList arraylist)
    {
        arraylist.add(buildLobe(1.0F, 0.55F, 1.0F, 0.2F, 3.1415926535897931D));
        // The ring is an ellipse one frame length wide and 0.3 tall, centred on the start point;
        // being added second, it takes fill flag 1, between the two lobes.
        arraylist.add(rotateShape(new Ellipse2D.Float(startPoint.x - scale(0.5F), startPoint.y - scale(0.15F), scale(1.0F), scale(0.3F))));
        arraylist.add(buildLobe(1.0F, 0.55F, 1.0F, 0.2F, 0.0D));
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        DZ2Orbital dz2orbital1 = new DZ2Orbital(new Point2f(startPoint), new Point2f(endPoint), fillFlags);
        super.applyTo(dz2orbital1);
        return dz2orbital1;
    }

    @Override
    public final ChemEntity copy()
    {
        return copyDrawable();
    }
}
