/*
 * Places atoms carrying the stored label and relabels existing ones. When no object is active,
 * onMouseEntered adds a labeled atom. Dragging from the active atom stages a labeled provisional
 * atom and bond in the selection. On release, that pair is committed through BondAddEdit, or, when
 * nothing is staged, the active atom's symbol is changed to the label. Every applied change is
 * pushed to history, and the selected atom and bond carry the preview from drag to release.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point3f;

/**
 * Tool that places atoms with a fixed label and relabels existing atoms.
 */
public final class VertexLabelTool extends CanvasToolBase {

    /**
     * The label of the vertex which will be created.
     */
    private String label;

    /**
     * Create a new VertexLabelTool instance.
     * no parameters.
     */
    public VertexLabelTool() {

    }

    @Override
    protected final void onMousePressed(final MouseEvent e) {

    }

    @Override
    protected final void onCancel() {
        // Revert to label cursor
        getProject().getCursors().createLabelCursor(label);

        // Rebuilds the cursor from the current label and drops any staged preview.
        getProject().getObjects().getSelection().setSelectedAtom(null);
        getProject().getObjects().getSelection().setSelectedBond(null);
    }

    @Override
    protected final void onFinish() {

    }

    @Override
    protected final void onDeactivate() {

    }

    @Override
    protected final void onKeyPressed(final KeyEvent e) {

    }

    @Override
    protected final void onKeyReleased(final KeyEvent e) {

    }

    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        Renderable r;
        if ((r = getProject().getObjects().getSelection().getActiveObject()) != null) {
            // The active object is cast to Atom, so this handler expects an atom to be the active
            // object.
            Atom a = (Atom) r;
            Renderable rn = getProject().getViewHost().getEffects().pick(e.getPoint(),
                    true, false, false);
            // Dragged over the start atom, the provisional atom and bond are cleared from the
            // selection.
            if (rn == a) {
                getProject().getObjects().getSelection().setSelectedAtom(null); // override the selection
                getProject().getObjects().getSelection().setSelectedBond(null); // override the selection
            } else {
                // The pointer is unprojected with the active atom's coordinates as reference.
                Point3f base = getProject().getViewHost().unprojectPoint(e.getX(), e.getY(),
                        a.getCoordinates(), 0.0);
                // The first drag away from the atom stages a labeled atom plus a bond to it; later
                // drags only move that staged atom.
                if (getProject().getObjects().getSelection().getSelectedAtom() == null) {
                    Atom hAtom = new Atom(label, base);

                    getProject().getObjects().getSelection().setSelectedAtom(hAtom);

                    // The bond is built without a type argument and gets its ends afterwards, with
                    // the staged atom as atom 2.
                    Bond b = new Bond(null, null);
                    b.setAtom1(a);
                    b.setAtom2(hAtom);
                    getProject().getObjects().getSelection().setSelectedBond(b);
                } else {
                    getProject().getObjects().getSelection().getSelectedAtom().getCoordinates().set(base);
                }
            }
            getProject().refresh();
        }
    }

    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        selectAt(e, true, false, false);
    }

    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        // If there is nothing already selected,
        // turn the mouse position into an atom and select it
        if (getProject().getObjects().getSelection().getActiveObject() == null) {
            AddAtomAsMoleculeAction action;
            Point3f result = getProject().getViewHost()
                    .unprojectPoint(e.getX(), e.getY(), null, 0.5);
            // Like the edge tool, a fresh atom is unprojected with no reference at depth 0.5.
            Atom a = new Atom(label, result);
            action = new AddAtomAsMoleculeAction(getProject(), a);
            action.apply();
            getProject().getHistory().pushState(action, true);
            // Calls onMouseMoved so selectAt runs at the same point once the new atom is in the
            // model.
            onMouseMoved(e);
        }
    }

    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        Renderable r;
        if ((r = getProject().getObjects().getSelection().getActiveObject()) != null) {
            Atom a = (Atom) r;
            // With nothing staged, the release acts as a click on the atom; it is relabeled only
            // when its symbol differs, so repeating the click adds no history entry.
            if (getProject().getObjects().getSelection().getSelectedAtom() == null) {
                if (!a.getSymbol().equals(label)) {
                    ChangeAtomSymbolAction action = new ChangeAtomSymbolAction(getProject(), a, label);
                    action.apply();
                    getProject().getHistory().pushState(action, true);
                }
            } else {
                // prepare runs on the staged bond before BondAddEdit adds it, and the staging is
                // cleared afterwards.
                getProject().getObjects().getSelection().getSelectedBond().prepare();
                BondAddEdit action2 = new BondAddEdit(getProject(), getProject().getObjects()
                        .getSelection().getSelectedBond());
                action2.apply();
                getProject().getHistory().pushState(action2, true);
                getProject().getObjects().getSelection().setSelectedAtom(null);
                getProject().getObjects().getSelection().setSelectedBond(null);
            }
            // Runs on both paths, so selectAt sees the changed model before the refresh.
            onMouseMoved(e);
            getProject().refresh();
        }
    }

    /**
     * Sets the label of the vertex to be created.
     * @param label The label of the new vertex.
     */
    public final void setLabel(final String label) {
        // Used for new atoms, the relabel check and the cursor in onCancel, so a new value applies
        // from the next event.
        this.label = label;
    }
}
