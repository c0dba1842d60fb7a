package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import javax.vecmath.Point2f;

/**
 * The 2D editor's selection: the selected atoms, bonds and drawn objects of the current document,
 * the molecules they belong to and their bounds. It reads the document's content through the app,
 * so it can be built before the document exists.
 */
public final class UndoManager {
    private final EditorApp app;
    private final ArrayList selectedAtoms = new ArrayList();
    private final ArrayList selectedBonds = new ArrayList();
    private final ArrayList selectedMolecules = new ArrayList();
    private final ArrayList selectedObjects = new ArrayList();
    private Rectangle2D selectionBounds;

    public UndoManager(EditorApp app) {
        this.app = app;
    }

    public final boolean hasSelection() {
        return !this.selectedAtoms.isEmpty() || !this.selectedBonds.isEmpty() || !this.selectedObjects.isEmpty();
    }

    public final boolean hasNoSelection() {
        return !hasSelection();
    }

    public final ArrayList getSelectedAtoms() {
        return this.selectedAtoms;
    }

    public final ArrayList getSelectedBonds() {
        return this.selectedBonds;
    }

    /** The molecules with at least one selected atom. */
    public final ArrayList getSelectedMolecules() {
        return this.selectedMolecules;
    }

    /** The selected drawn objects: arrows, shapes, text and the other non-molecule items. */
    public final ArrayList getSelectedObjects() {
        return this.selectedObjects;
    }

    public final ArrayList getMolecules() {
        return this.app.getDocument().getMolecules();
    }

    public final ArrayList getAtoms() {
        return this.app.getDocument().getAtoms();
    }

    public final ArrayList getBonds() {
        return this.app.getDocument().getBonds();
    }

    public final ArrayList getDrawables() {
        return this.app.getDocument().getDrawables();
    }

    /** The bounds of the selection as last refreshed, or null with nothing selected. */
    public final Rectangle2D getSelectionBounds() {
        return this.selectionBounds;
    }

    public final Point2f getSelectionCenter() {
        return this.selectionBounds == null ? null
                : new Point2f((float) this.selectionBounds.getCenterX(), (float) this.selectionBounds.getCenterY());
    }

    /** Selects whole molecules: every atom and bond of each. */
    public final void select(ArrayList molecules) {
        resetSelection();
        for (Object o : molecules) {
            Molecule3 molecule = (Molecule3) o;
            add(this.selectedAtoms, molecule.getAtoms());
            add(this.selectedBonds, molecule.getBonds());
        }
        refreshSelection();
    }

    /** Selects the given atoms, with the bonds between them, and the given drawn objects. */
    public final void select(ArrayList atoms, ArrayList objects) {
        resetSelection();
        if (atoms != null) {
            add(this.selectedAtoms, atoms);
            for (Object o : getBonds()) {
                Bond2 bond = (Bond2) o;
                if (atoms.contains(bond.getAtom1()) && atoms.contains(bond.getAtom2())) {
                    add(this.selectedBonds, bond);
                }
            }
        }
        if (objects != null) {
            add(this.selectedObjects, objects);
        }
        refreshSelection();
    }

    public final void setSelection(ArrayList atoms, ArrayList bonds) {
        resetSelection();
        add(this.selectedAtoms, atoms);
        add(this.selectedBonds, bonds);
        refreshSelection();
    }

    private static void add(ArrayList list, Object item) {
        if (item instanceof java.util.Collection) {
            for (Object o : (java.util.Collection) item) {
                add(list, o);
            }
        } else if (item != null && !list.contains(item)) {
            list.add(item);
            ((ChemEntity) item).setSelected(true);
        }
    }

    public final void resetSelection() {
        resetSelection(true);
    }

    /** Deselects everything; the views are refreshed when refresh is set. */
    public final void resetSelection(boolean refresh) {
        for (ArrayList list : new ArrayList[] {this.selectedAtoms, this.selectedBonds, this.selectedObjects}) {
            for (Object o : list) {
                ((ChemEntity) o).setSelected(false);
            }
            list.clear();
        }
        this.selectedMolecules.clear();
        this.selectionBounds = null;
        if (refresh) {
            this.app.onUpdate();
        }
    }

    /**
     * Drops selected items that left the document, then recomputes the selected molecules and the
     * selection's bounds.
     */
    public final void refreshSelection() {
        if (this.app.getDocument() != null) {
            this.selectedAtoms.retainAll(getAtoms());
            this.selectedBonds.retainAll(getBonds());
            this.selectedObjects.retainAll(getDrawables());
        }
        this.selectedMolecules.clear();
        Rectangle2D bounds = null;
        if (this.app.getDocument() != null) {
            for (Object o : getMolecules()) {
                Molecule3 molecule = (Molecule3) o;
                for (Object atom : molecule.getAtoms()) {
                    if (this.selectedAtoms.contains(atom)) {
                        this.selectedMolecules.add(molecule);
                        break;
                    }
                }
            }
        }
        for (Object o : this.selectedAtoms) {
            javax.vecmath.Point3f p = ((Atom3) o).getPosition();
            bounds = union(bounds, new Rectangle2D.Float(p.x, p.y, 0, 0));
        }
        for (Object o : this.selectedObjects) {
            bounds = union(bounds, ((DrawableObject) o).getBounds());
        }
        this.selectionBounds = bounds;
    }

    private static Rectangle2D union(Rectangle2D a, Rectangle2D b) {
        if (b == null) {
            return a;
        }
        if (a == null) {
            return (Rectangle2D) b.clone();
        }
        a.add(b);
        return a;
    }
}
