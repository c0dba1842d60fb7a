package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * The box around a mix of molecules, atoms, bonds, shapes and other drawn items, as passed in up to
 * three lists, any of which may be null. With drawn set, each drawable counts by its drawn bounds,
 * labels and strokes included; without it, and for anything that is not a drawable, only atom
 * positions count, so the box is the same after a mirror flip. The result is null when nothing
 * counts.
 */
public final class Bounds {
    private Bounds() {
    }

    public static Rectangle2D compute(ArrayList first, ArrayList second, boolean drawn) {
        return compute(first, second, null, drawn);
    }

    public static Rectangle2D compute(ArrayList first, ArrayList second, ArrayList third, boolean drawn) {
        Rectangle2D bounds = null;
        for (ArrayList list : new ArrayList[] { first, second, third }) {
            if (list == null) {
                continue;
            }
            for (Object item : list) {
                bounds = add(bounds, item, drawn);
            }
        }
        return bounds;
    }

    public static Rectangle2D calculate(ArrayList first, ArrayList second, ArrayList third, boolean drawn) {
        return compute(first, second, third, drawn);
    }

    private static Rectangle2D add(Rectangle2D bounds, Object item, boolean drawn) {
        if (drawn && item instanceof Drawable) {
            Rectangle2D b = ((Drawable) item).getBounds();
            return b == null ? bounds : union(bounds, b);
        }
        if (item instanceof Molecule3) {
            for (Object atom : ((Molecule3) item).getAtoms()) {
                bounds = add(bounds, atom, false);
            }
            return bounds;
        }
        if (item instanceof Bond2) {
            bounds = add(bounds, ((Bond2) item).getAtom1(), false);
            return add(bounds, ((Bond2) item).getAtom2(), false);
        }
        if (item instanceof ChemEntity) {
            Point3f p = ((ChemEntity) item).getPosition();
            return p == null ? bounds : union(bounds, new Rectangle2D.Float(p.x, p.y, 0, 0));
        }
        return bounds;
    }

    private static Rectangle2D union(Rectangle2D bounds, Rectangle2D b) {
        if (bounds == null) {
            return (Rectangle2D) b.clone();
        }
        bounds.add(b);
        return bounds;
    }
}
