package unnamed;

import javax.vecmath.Point2f;

/**
 * Manage the geometry of bonds.
 */
public final class BondGeometry
        extends Geometry
{
    /**
     * The bond for which the geometry is kept.
     */
    private final DrawableBond bond;
    /**
     * Bond length.
     */
    public float length;
    /**
     * Bond X difference.
     */
    public float dx;
    /**
     * Bond Y difference.
     */
    public float dy;
    /**
     * Middle point of the bond on the X-axis.
     */
    public float midX;
    /**
     * Middle point of the bond on the Y-axis.
     */
    public float midY;
    /**
     * The x-coordinate of the begin atom.
     */
    public float x1;
    /**
     * The x-coordinate of the end atom.
     */
    public float x2;
    /**
     * The y-coordinate of the begin atom.
     */
    public float y1;
    /**
     * The y-coordinate of the end atom.
     */
    public float y2;
    /**
     * The angle of this bond.
     */
    public double angle;
    /**
     * The normal angle of this bond.
     */
    public double normalAngle;
    /**
     * The begin atom taking into account flipping.
     */
    public DrawableAtom firstAtom;
    /**
     * The end atom taking into account flipping.
     */
    public DrawableAtom secondAtom;

    /**
     * Principal constructor: set the bond attached to this geometry.
     *
     * @param bond Bond
     */
    public BondGeometry(DrawableBond bond)
    {
        // The fields below stay at their defaults until update() is called.
        this.bond = bond;
    }

    @Override
    public final void update()
    {
        // When the bond is flipped the atoms swap roles, so dx, dy and angle all run from firstAtom to
        // secondAtom.
        if (bond.isFlipped())
        {
            firstAtom = bond.getEndAtom();
            secondAtom = bond.getBeginAtom();
        }
        else
        {
            firstAtom = bond.getBeginAtom();
            secondAtom = bond.getEndAtom();
        }
        x1 = firstAtom.getPosition().x;
        y1 = firstAtom.getPosition().y;
        x2 = secondAtom.getPosition().x;
        y2 = secondAtom.getPosition().y;
        // With x1 = 0 and x2 = 10, midX is 5.
        midX = (x1 + x2) / 2;
        midY = (y1 + y2) / 2;
        Point2f p1 = new Point2f(x1, y1);
        Point2f p2 = new Point2f(x2, y2);
        angle = GeometryUtil.computeAngle(p1, p2, 0.0, false);
        length = p1.distance(p2);
        // The normal is the bond angle turned a quarter turn (90 degrees).
        normalAngle = angle + Math.PI / 2;

        // These stay signed. When the atoms coincide they, and length, are zero.
        dx = x2 - x1;
        dy = y2 - y1;
    }

    /**
     * Recomputes the distance from the coordinates cached by the last update(), so it matches
     * length until the atoms move again.
     */
    public final float getLength()
    {
        Point2f a = new Point2f(x1, y1);
        Point2f b = new Point2f(x2, y2);
        return (a.distance(b));
    }
}
