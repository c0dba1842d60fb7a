/*
 * Draws an orbital of two opposite lobes and two flat rings placed just either side of the centre.
 * They are added in the order lobe, ring, lobe, ring, which is also the order of the fill flags.
 */
package unnamed;

import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class FZ3Orbital
    extends Orbital
{

    public FZ3Orbital(Point2f point2f, Point2f point2f1, boolean aflag[])
    {
        super(point2f, point2f1, BondStyle.ATOMIC_F_Z3, aflag);
    }

    @Override
    public final void buildShapes(ArrayList arraylist)
    {
        arraylist.add(buildLobe(1.0F, 0.55F, 1.0F, 0.2F, 3.1415926535897931D));
        // The ring centre sits 0.15 frame lengths off the start point and turns with the frame
        // only, since buildLobe has already reset lobeAngle to zero.
        Point2f point2f = rotatePoint(new Point2f(startPoint.x - scale(0.15F), startPoint.y));
        arraylist.add(rotateShape(new Ellipse2D.Float(point2f.x - scale(0.5F), point2f.y - scale(0.15F), scale(1.0F), scale(0.3F))));
        arraylist.add(buildLobe(1.0F, 0.55F, 1.0F, 0.2F, 0.0D));
        Point2f point2f1 = rotatePoint(new Point2f(startPoint.x + scale(0.15F), startPoint.y));
        arraylist.add(rotateShape(new Ellipse2D.Float(point2f1.x - scale(0.5F), point2f1.y - scale(0.15F), scale(1.0F), scale(0.3F))));
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        FZ3Orbital fz3orbital1 = new FZ3Orbital(new Point2f(startPoint), new Point2f(endPoint), fillFlags);
        super.applyTo(fz3orbital1);
        return fz3orbital1;
    }

    @Override
    public final ChemEntity copy()
    {
        return copyDrawable();
    }
}
