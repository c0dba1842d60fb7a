package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Lays a reaction out in one row where its structures stand: from their left edge, the reactants
 * side by side, the arrow, then the products, each centred on the structures' middle and kept the
 * constituent buffer apart. The moves are gathered into one edit for undo.
 */
public final class ArrowPainter {
    /** The x that parts the two sides of the reaction: the arrow's middle, once arranged. */
    public float gap;
    private final ArrayList arcs = new ArrayList();
    private final ArrayList moves = new ArrayList();
    /** Whether arrange only measures where the arrows stand and moves nothing, as an arrow's own layout does. */
    private final boolean measureOnly;

    public ArrowPainter(Arc arc) {
        this(arc, false);
    }

    public ArrowPainter(Arc arc, boolean measureOnly) {
        this.arcs.add(arc);
        this.measureOnly = measureOnly;
    }

    public ArrowPainter(ArrayList arcs) {
        this.arcs.addAll(arcs);
        this.measureOnly = false;
    }

    /** Moves the molecules and the arrow of each reaction into place. */
    public final void arrange() {
        float buffer = Preferences.reactionsConstituentBuffer.value;
        for (Object o : this.arcs) {
            Arc arc = (Arc) o;
            ArrayList molecules = new ArrayList();
            for (Object atom : arc.getReactants()) {
                molecules.add(((DrawableAtom) atom).getMolecule());
            }
            for (Object atom : arc.getProducts()) {
                molecules.add(((DrawableAtom) atom).getMolecule());
            }
            Rectangle2D all = Bounds.compute(molecules, null, true);
            if (all == null || this.measureOnly) {
                this.gap = arc.getMidpoint().x;
                continue;
            }
            float x = (float) all.getMinX();
            float y = (float) all.getCenterY();
            for (Object atom : arc.getReactants()) {
                x += place(((DrawableAtom) atom).getMolecule(), x, y).getWidth() + buffer;
            }
            x += place(arc, x, y).getWidth() + buffer;
            this.gap = arc.getMidpoint().x;
            for (Object atom : arc.getProducts()) {
                x += place(((DrawableAtom) atom).getMolecule(), x, y).getWidth() + buffer;
            }
        }
    }

    /** Moves the molecule, or the arrow's line, so its box starts at x and is centred on y; gives the box. */
    private Rectangle2D place(Object item, float x, float y) {
        ArrayList list = new ArrayList(1);
        list.add(item);
        Rectangle2D box = item instanceof Arc ? ((Arc) item).getShape().getBounds2D() : Bounds.compute(list, null, true);
        if (box == null) {
            return new Rectangle2D.Float();
        }
        TranslateAction move = item instanceof Arc ? new TranslateAction(EditorApp.getInstance(), null, list)
                : new TranslateAction(EditorApp.getInstance(), ((DrawableMolecule) item).getAtoms(), null);
        move.addOffset((float) (x - box.getMinX()), (float) (y - box.getCenterY()));
        move.apply();
        this.moves.add(move);
        return box;
    }

    /** The moves made, as one undoable edit. */
    public final CompoundAction getEdit() {
        return new CompoundAction(EditorApp.getInstance(), "Cleaned reactions", this.moves);
    }
}
