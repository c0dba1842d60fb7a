package unnamed;

import javax.vecmath.Point2f;

/**
 * Holds a structure and a drawing of it.
 */
public final class DrawingHolder {
    private SmartsExpression structure;
    private LabelLayout drawer;

    public DrawingHolder(final SmartsExpression structure) {
        if (structure == null) {
            this.structure = new SmartsExpression();
        } else {
            // The given structure is normalized in place and kept, not copied.
            structure.normalize();
            this.structure = structure;
        }
    }

    public final LabelLayout getDrawer() {
        // Null until createDrawer runs.
        return drawer;
    }

    public final void createDrawer() {
        this.drawer = new LabelLayout(structure, new Point2f());
    }

    public final SmartsExpression getStructure() {
        return structure;
    }

    /**
     * Creates a new holder for the same structure with its own drawer.
     */
    public final DrawingHolder duplicate() {
        // The copy shares the same structure object, which is normalized again, and gets a fresh
        // drawer.
        final DrawingHolder holder = new DrawingHolder(structure);
        holder.createDrawer();
        return holder;
    }
}
