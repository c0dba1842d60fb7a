package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import javax.vecmath.Point2f;

/**
 * The 2D editor's selection: the selected atoms, bonds and drawn objects of the current document,
 * the molecules they belong to and their bounds. It reads the document's content through the app,
 * so it can be built before the document exists.
 */
public final class EditorSelection {
    private final EditorApp app;
    private final ArrayList selectedAtoms = new ArrayList();
    private final ArrayList selectedBonds = new ArrayList();
    private final ArrayList selectedMolecules = new ArrayList();
    private final ArrayList selectedObjects = new ArrayList();
    private Rectangle2D selectionBounds;
    /** The corners of the box being dragged out, or null while no box is drawn. */
    private Point2f selectionStart;
    private Point2f selectionEnd;
    /** The pointer's path while a selection is dragged out; the select tool's lasso mode selects inside it. */
    private java.awt.geom.Path2D.Float lasso;
    /** The centre of rotation; it follows the selection's centre until the user moves it. */
    private Point2f pivot;
    private boolean pivotPlaced;
    private boolean pivotMoving;
    private HandleType activeHandle;
    /** The selection's box when a scale drag started, and the box as dragged so far. */
    private Point2f originalMin;
    private Point2f originalMax;
    private Point2f scaledMin;
    private Point2f scaledMax;
    /** Set while a long task works on the selection; the docked panels wait for it. */
    private boolean busy;

    public EditorSelection(EditorApp app) {
        this.app = app;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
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

    /** The bounds of the highlighted atom, or null when none is highlighted. */
    public final Rectangle2D getHighlightBounds() {
        DrawableAtom atom = this.app.getDocument().getEditState().highlighted;
        return atom == null ? null : atom.getBounds();
    }

    public final Point2f getSelectionCenter() {
        return this.selectionBounds == null ? null
                : new Point2f((float) this.selectionBounds.getCenterX(), (float) this.selectionBounds.getCenterY());
    }

    /** Selects whole molecules: every atom and bond of each. */
    public final void select(ArrayList molecules) {
        resetSelection(false);
        for (Object o : molecules) {
            Molecule3 molecule = (Molecule3) o;
            add(this.selectedAtoms, molecule.getAtoms());
            add(this.selectedBonds, molecule.getBonds());
        }
        refreshSelection();
        this.app.onUpdate();
    }

    /** Selects the given atoms, with the bonds between them, and the given drawn objects. */
    public final void select(ArrayList atoms, ArrayList objects) {
        resetSelection(false);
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
        this.app.onUpdate();
    }

    /**
     * Selects the document's last molecule, as the select tool does when nothing is selected; the
     * views are refreshed when refresh is set.
     */
    public final void autoSelect(boolean refresh) {
        ArrayList molecules = getMolecules();
        if (!molecules.isEmpty()) {
            resetSelection(false);
            Molecule3 last = (Molecule3) molecules.get(molecules.size() - 1);
            add(this.selectedAtoms, last.getAtoms());
            add(this.selectedBonds, last.getBonds());
            refreshSelection();
            if (refresh) {
                this.app.onUpdate();
            }
        }
    }

    /** Selects the document's last drawn object, as autoSelect does for molecules. */
    public final void autoSelectObjects(boolean refresh) {
        ArrayList drawables = getDrawables();
        if (!drawables.isEmpty()) {
            resetSelection(false);
            add(this.selectedObjects, drawables.get(drawables.size() - 1));
            refreshSelection();
            if (refresh) {
                this.app.onUpdate();
            }
        }
    }

    /** Selects the atoms, with the bonds between them, and the drawn objects, as select does; either list may be the selection's own. */
    public final void setSelection(ArrayList atoms, ArrayList objects) {
        select(new ArrayList(atoms), new ArrayList(objects));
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

    /**
     * Removes the selected atoms, bonds and objects from the document as one undoable edit; the
     * bonds of removed atoms go with them. The views are refreshed when refresh is set.
     */
    public final void deleteSelected(boolean refresh) {
        if (!hasSelection()) {
            return;
        }
        final ArrayList atoms = new ArrayList(this.selectedAtoms);
        final ArrayList bonds = new ArrayList(this.selectedBonds);
        for (Object atom : atoms) {
            for (Object bond : ((Atom3) atom).getBonds()) {
                if (!bonds.contains(bond)) {
                    bonds.add(bond);
                }
            }
        }
        final RemoveAtomsEdit edit = new RemoveAtomsEdit(this.app, atoms, bonds, new ArrayList(this.selectedObjects));
        edit.apply();
        this.app.getUndoRedoController().pushState(edit, true);
        this.app.markChanged();
        resetSelection(refresh);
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
        this.pivotPlaced = false;
        updateMenus();
        if (refresh) {
            this.app.onUpdate();
        }
    }

    /** The menu items that act on a selection follow it. */
    private void updateMenus() {
        if (this.app.getWindows().getMainMenuBar() != null) {
            this.app.getWindows().getMainMenuBar().setMenusEnabled(hasSelection());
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
        updatePivot();
        updateMenus();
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

    /** The document's content: true when it holds any molecule or drawn object. */
    public final boolean hasContent() {
        return !this.app.getDocument().isEmpty();
    }

    public final boolean isInsideSelection(float x, float y) {
        return this.selectionBounds != null && grown(this.selectionBounds, handleRadius()).contains(x, y);
    }

    private static float handleRadius() {
        return Preferences.drawingHoverDistance.value;
    }

    private static Rectangle2D grown(Rectangle2D r, double by) {
        return new Rectangle2D.Double(r.getX() - by, r.getY() - by, r.getWidth() + 2 * by, r.getHeight() + 2 * by);
    }

    public final Point2f getSelectionMin() {
        return this.selectionBounds == null ? null : new Point2f((float) this.selectionBounds.getMinX(), (float) this.selectionBounds.getMinY());
    }

    public final Point2f getSelectionMax() {
        return this.selectionBounds == null ? null : new Point2f((float) this.selectionBounds.getMaxX(), (float) this.selectionBounds.getMaxY());
    }

    /** The scale handle is the selection box's bottom right corner. */
    public final boolean isOverScaleHandle(float x, float y) {
        Point2f max = getSelectionMax();
        return max != null && max.distance(new Point2f(x, y)) <= handleRadius();
    }

    /** The rotate handle is the selection box's top right corner. */
    public final boolean isOverRotateHandle(float x, float y) {
        return this.selectionBounds != null
                && new Point2f((float) this.selectionBounds.getMaxX(), (float) this.selectionBounds.getMinY()).distance(new Point2f(x, y)) <= handleRadius();
    }

    public final boolean isOverPivot(float x, float y) {
        return this.selectionBounds != null && getPivot().distance(new Point2f(x, y)) <= handleRadius();
    }

    public final void setActiveHandle(HandleType handle) {
        this.activeHandle = handle;
    }

    /** The pivot follows the selection's centre until it has been placed by hand. */
    public final void updatePivot() {
        if (!this.pivotPlaced || this.pivot == null) {
            this.pivot = getSelectionCenter();
        }
    }

    public final Point2f getPivot() {
        if (this.pivot == null) {
            updatePivot();
        }
        return this.pivot;
    }

    /** Whether the pivot is being dragged now. */
    public final void setPivotMoving(boolean moving) {
        this.pivotMoving = moving;
    }

    public final void movePivot(float x, float y) {
        this.pivot = new Point2f(x, y);
        this.pivotPlaced = true;
        this.pivotMoving = true;
    }

    /** Stores the selection's box as the start of a scale drag. */
    public final void prepareScale() {
        this.originalMin = getSelectionMin();
        this.originalMax = getSelectionMax();
        this.scaledMin = new Point2f(this.originalMin);
        this.scaledMax = new Point2f(this.originalMax);
    }

    /** Drags the scaled box's far corner; the near corner stays where it was. */
    public final void setScaledMax(float x, float y) {
        this.scaledMax = new Point2f(Math.max(x, this.scaledMin.x), Math.max(y, this.scaledMin.y));
    }

    public final Point2f getOriginalMin() {
        return this.originalMin;
    }

    public final Point2f getOriginalMax() {
        return this.originalMax;
    }

    public final Point2f getScaledMin() {
        return this.scaledMin;
    }

    public final Point2f getScaledMax() {
        return this.scaledMax;
    }

    /** A scale keeps the box's top left corner in place. */
    public final Point2f getScaleOrigin() {
        return this.originalMin;
    }

    /** Extends the box being dragged out to the point; the first call starts it. */
    public final void updateSelectionBox(int x, int y) {
        if (this.selectionStart == null) {
            this.selectionStart = new Point2f(x, y);
            this.lasso = new java.awt.geom.Path2D.Float();
            this.lasso.moveTo(x, y);
        } else {
            this.lasso.lineTo(x, y);
        }
        this.selectionEnd = new Point2f(x, y);
    }

    public final boolean isSelectionVisible() {
        return this.selectionStart != null && this.selectionEnd != null;
    }

    /** The box's top left corner, or null while no box is drawn. */
    public final Point2f getSelectionStart() {
        return isSelectionVisible() ? new Point2f(Math.min(this.selectionStart.x, this.selectionEnd.x), Math.min(this.selectionStart.y, this.selectionEnd.y)) : null;
    }

    public final Point2f getSelectionEnd() {
        return isSelectionVisible() ? new Point2f(Math.max(this.selectionStart.x, this.selectionEnd.x), Math.max(this.selectionStart.y, this.selectionEnd.y)) : null;
    }

    /**
     * Ends a box selection: the atoms and drawn objects inside the box are selected, with the
     * bonds between selected atoms. With add (Shift) they join the selection; with toggle (Alt)
     * items already selected leave it. A Shift or Alt click takes the item under the pointer
     * instead: the one a box that never left its start point was started on, or with no box the
     * one the hover picked.
     */
    public final void finishSelection(boolean add, boolean toggle) {
        EditState state = this.app.getDocument().getEditState();
        if ((add || toggle) && isSelectionVisible() && this.lasso.getBounds2D().getWidth() == 0 && this.lasso.getBounds2D().getHeight() == 0) {
            // The select tool's hover with Shift picks nothing, so the click point is picked here
            // and not left hovered.
            boolean atomsOnly = this.app.getTools().getSelectTool().getMode() != SelectionMode.OBJECTS;
            this.app.getHoverPicker().pick(this.selectionStart.x, this.selectionStart.y, atomsOnly, false, atomsOnly, true);
            Drawable item = state.secondary;
            if (item != null) {
                item.setHovered(false);
                state.setSecondary(null);
            }
            this.selectionStart = null;
            this.selectionEnd = null;
            selectItem(item, add);
            return;
        }
        if (!isSelectionVisible()) {
            if (add || toggle) {
                selectItem(state.secondary, add);
            }
            return;
        }
        Point2f min = getSelectionStart();
        Point2f max = getSelectionEnd();
        Rectangle2D box = new Rectangle2D.Float(min.x, min.y, max.x - min.x, max.y - min.y);
        java.awt.Shape area = this.app.getTools().getSelectTool().getMode() == SelectionMode.LASSO ? this.lasso : box;
        this.selectionStart = null;
        this.selectionEnd = null;
        ArrayList<DrawableAtom> atoms = new ArrayList<>();
        ArrayList<DrawableObject> objects = new ArrayList<>();
        if (add || toggle) {
            atoms.addAll(this.selectedAtoms);
            objects.addAll(this.selectedObjects);
        }
        for (DrawableAtom atom : (ArrayList<DrawableAtom>) getAtoms()) {
            javax.vecmath.Point3f p = atom.getPosition();
            if (area.contains(p.x, p.y)) {
                if (toggle && atoms.contains(atom)) {
                    atoms.remove(atom);
                } else if (!atoms.contains(atom)) {
                    atoms.add(atom);
                }
            }
        }
        for (DrawableObject object : (ArrayList<DrawableObject>) getDrawables()) {
            Rectangle2D b = object.getBounds();
            if (b != null && area.contains(b)) {
                if (toggle && objects.contains(object)) {
                    objects.remove(object);
                } else if (!objects.contains(object)) {
                    objects.add(object);
                }
            }
        }
        select(atoms, objects);
    }

    /**
     * Adds the clicked atom, a bond's two atoms or a drawn object to the selection; without add
     * (Alt alone) it leaves the selection when it was in.
     */
    private void selectItem(Drawable item, boolean add) {
        ArrayList atoms = new ArrayList(this.selectedAtoms), objects = new ArrayList(this.selectedObjects), items = new ArrayList();
        if (item instanceof DrawableBond) {
            items.add(((DrawableBond) item).getAtom1());
            items.add(((DrawableBond) item).getAtom2());
        } else if (item instanceof Atom3 || item instanceof DrawableObject) {
            items.add(item);
        } else {
            return;
        }
        ArrayList list = item instanceof DrawableObject ? objects : atoms;
        boolean in = list.containsAll(items);
        list.removeAll(items);
        if (add || !in) {
            list.addAll(items);
        }
        select(atoms, objects);
    }

    /**
     * Draws the box being dragged out, or the selection's bounds with their scale and rotate
     * handles (bottom right and top right corners) and the pivot, in the graphics' colour and
     * stroke.
     */
    public final void paint(Graphics2D g) {
        if (isSelectionVisible()) {
            Point2f min = getSelectionStart(), max = getSelectionEnd();
            g.draw(this.app.getTools().getSelectTool().getMode() == SelectionMode.LASSO ? this.lasso : new Rectangle2D.Float(min.x, min.y, max.x - min.x, max.y - min.y));
        } else if (this.selectionBounds != null) {
            g.draw(this.selectionBounds);
            // While the select tool drags the selection, its box is drawn where the move would put it.
            EditState state = this.app.getDocument().getEditState();
            if (this.app.getTools().getActiveTool() == this.app.getTools().getSelectTool() && this.app.getTools().getSelectTool().isPressed()
                    && this.app.getTools().getSelectTool().getState() == ToolState.MOVE_SELECTION && state.target != null && state.startPoint != null) {
                g.draw(new Rectangle2D.Double(this.selectionBounds.getX() + state.target.x - state.startPoint.x, this.selectionBounds.getY() + state.target.y - state.startPoint.y,
                        this.selectionBounds.getWidth(), this.selectionBounds.getHeight()));
            }
            float r = handleRadius() / 2;
            g.draw(new Rectangle2D.Double(this.selectionBounds.getMaxX() - r, this.selectionBounds.getMaxY() - r, 2 * r, 2 * r));
            g.draw(new Ellipse2D.Double(this.selectionBounds.getMaxX() - r, this.selectionBounds.getMinY() - r, 2 * r, 2 * r));
            Point2f pivot = getPivot();
            g.draw(new Ellipse2D.Float(pivot.x - r, pivot.y - r, 2 * r, 2 * r));
        }
    }
}
