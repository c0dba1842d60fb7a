package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Lays a reaction out around its arrow: the reactants side by side before the arrow's start and
 * the products after its end, each row centred on the arrow's line and kept the constituent
 * buffer apart. The moves are gathered into one edit for undo.
 */
public final class ArrowPainter {
    /** The x that parts the two sides of the reaction: the arrow's middle, once arranged. */
    public float gap;
    private final ArrayList arcs = new ArrayList();
    private final ArrayList moves = new ArrayList();

    public ArrowPainter(Arc arc) {
        this.arcs.add(arc);
    }

    public ArrowPainter(ArrayList arcs) {
        this.arcs.addAll(arcs);
    }

    /** Moves the molecules of each arrow's reaction into place. */
    public final void arrange() {
        float buffer = Preferences.reactionsConstituentBuffer.value;
        for (Object o : this.arcs) {
            Arc arc = (Arc) o;
            this.gap = arc.getMidpoint().x;
            Rectangle2D line = arc.getShape().getBounds2D();
            float y = (float) line.getCenterY();
            // Reactants run leftward from the start, products rightward from the end.
            float x = (float) line.getMinX() - buffer;
            ArrayList reactants = new ArrayList(arc.getReactants());
            java.util.Collections.reverse(reactants);
            for (Object atom : reactants) {
                Rectangle2D box = place((DrawableAtom) atom, x, y, true);
                x -= box.getWidth() + buffer;
            }
            x = (float) line.getMaxX() + buffer;
            for (Object atom : arc.getProducts()) {
                Rectangle2D box = place((DrawableAtom) atom, x, y, false);
                x += box.getWidth() + buffer;
            }
        }
    }

    /**
     * Moves the molecule of the atom so its box ends (or starts) at x and is centred on y; gives
     * the box.
     */
    private Rectangle2D place(DrawableAtom atom, float x, float y, boolean before) {
        Molecule4 molecule = atom.getMolecule();
        ArrayList list = new ArrayList(1);
        list.add(molecule);
        Rectangle2D box = Bounds.compute(list, null, true);
        if (box == null) {
            return new Rectangle2D.Float();
        }
        TranslateAction move = new TranslateAction(EditorApp.getInstance(), molecule.getAtoms(), null);
        move.addOffset((float) ((before ? x - box.getMaxX() : x - box.getMinX())), (float) (y - box.getCenterY()));
        move.apply();
        this.moves.add(move);
        return box;
    }

    /** The moves made, as one undoable edit. */
    public final CompoundAction getEdit() {
        return new CompoundAction(EditorApp.getInstance(), "Cleaned reactions", this.moves);
    }
}
