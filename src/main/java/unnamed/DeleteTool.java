package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Tool that deletes the selection or the object under the cursor.
 */
public final class DeleteTool extends CanvasToolBase {

    /**
     * Create a new DeleteTool instance.
     * no parameters.
     */
    public DeleteTool() {

    }


    @Override
    protected final void onMousePressed(final MouseEvent e) {

    }

    @Override
    protected final void onCancel() {
        // Revert to simple select cursor
        getProject().getCursors().setCursorAll(CursorManager2.defaultCursor);
    }

    @Override
    protected final void onFinish() {

    }

    @Override
    protected final void onDeactivate() {

    }

    @Override
    protected final void onKeyPressed(final KeyEvent e) {
        // Any key press runs the delete, and Shift selects the half mode.
        deleteSelectionOrActive(e.isShiftDown());
    }

    @Override
    protected final void onKeyReleased(final KeyEvent e) {

    }

    @Override
    protected final void onMouseDragged(final MouseEvent e) {

    }

    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        selectAt(e, true, true, true);
    }

    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        // A press also deletes, with Shift selecting the half mode.
        deleteSelectionOrActive(e.isShiftDown());
    }

    @Override
    protected final void onMouseReleased(final MouseEvent e) {

    }

    /**
     * Deletes the current selection, or else the active object.
     * @param half If true, an active atom is removed together with the fragment it belongs to.
     */
    public final void deleteSelectionOrActive(final boolean half) {
        Renderable r;
        // Nothing happens without an active object or a selection.
        if ((r = getProject().getObjects().getSelection().getActiveObject()) != null
                || getProject().getSelectionManager().hasSelection()) {
            Perspective action = null;
            // A selection takes precedence over the active object.
            if (getProject().getSelectionManager().hasSelection()) {
                // Delete a selection
                ArrayList<Atom> affectedAtoms = null;
                ArrayList<Bond> affectedBonds = new ArrayList<>(
                        getProject().getSelectionManager().getSelectedBonds()); // clone
                for (Atom a : (ArrayList<Atom>) getProject().getSelectionManager().getSelectedAtoms()) {
                    // Iterates over a copy because removeFromAtoms detaches the bond and can
                    // change a.getBonds() during the loop.
                    for (Bond2 b : new ArrayList<Bond2>(a.getBonds())) { // clone
                        ((Bond) b).unregisterFromAtoms();
                        // Selected bonds only lose the focus. Unselected ones are added to
                        // affectedBonds so that they are removed together with their atoms.
                        if (((Bond) b).isInSelection()) {
                            ((Bond) b).setFocused(false);
                        } else {
                            affectedBonds.add((Bond) b);
                        }
                    }
                    a.setFocused(false);
                }
                for (AbstractEntity ae : (ArrayList<AbstractEntity>) getProject().getSelectionManager()
                        .getSelectedAnnotations()) {
                    ae.setFocused(false);
                }
                affectedAtoms = new ArrayList<>(getProject().getSelectionManager()
                        .getSelectedAtoms()); // clone
                // The lists are copied before saveAndClearSelection runs, so the action keeps its
                // own contents.
                action = new RemoveSelectionAction(getProject(), affectedAtoms, affectedBonds,
                        new ArrayList<>(getProject().getSelectionManager()
                        .getSelectedAnnotations()));
                getProject().getSelectionManager().saveAndClearSelection();
            } else if (r instanceof Atom) {
                // Delete an atom
                Atom a = (Atom) r;
                a.setMarked(false);
                // In half mode every atom and bond of the owner is deselected, and the atom is
                // removed with its bonds. Otherwise only the atom is removed.
                if (half) {
                    for (Atom other : (ArrayList<Atom>) a.getOwner().getAtoms()) {
                        other.setFocused(false);
                    }
                    for (Bond b : (ArrayList<Bond>) a.getOwner().getBonds()) {
                        b.setFocused(false);
                    }
                    action = new RemoveAtomWithBondsAction(getProject(), a);
                } else {
                    action = new RemoveAtomAction(getProject(), a);
                    getProject().getObjects().getSelection().setActiveObject(null);
                }

            } else if (r instanceof Bond) {
                // Delete a bond
                Bond b = (Bond) r;
                // The bond is removed outright when the preference says so or when fromOrder has
                // no type for the order one lower. Otherwise its order is decremented.
                if (Preferences.drawingBondDeleteRemoves.value
                        || BondType.fromOrder((int) b.getBondOrder().getOrder() - 1) == null) {
                    b.setMarked(false);
                    getProject().getObjects().getSelection().setActiveObject(null);
                    action = new RemoveBondAction(getProject(), b);
                } else {
                    action = new SetBondTypeAction(getProject(), b, BondType.fromOrder((int) b.getBondOrder().getOrder() - 1));
                }
            } else if (r instanceof AbstractEntity) {
                // Delete an annotation
                AbstractEntity a = (AbstractEntity) r;
                a.setFocused(false);
                getProject().getObjects().getSelection().setActiveObject(null);
                action = new RemoveAnnotationAction(getProject(), a);
            }

            if (action != null) {
                // The action is applied first so the surface check below sees the model after the
                // removal.
                action.apply();
                // Now try to identify all surface annotations that are now invalid
                // and remove them as well
                ArrayList<AbstractEntity> invalidAnnotations = new ArrayList<>();
                for (AbstractEntity e : (ArrayList<AbstractEntity>) getProject().getObjects().getSurfaces()) {
                    if (e instanceof SurfaceBase) {
                        int count = ((SurfaceBase) e).countSelected(
                                getProject().getObjects().getAtoms(),
                                getProject().getObjects().getBonds());
                        // A surface with fewer than two of its atoms or bonds left is invalid and
                        // is removed as well.
                        if (count < 2) {
                            invalidAnnotations.add(e);
                        }
                    }
                }

                if (!invalidAnnotations.isEmpty()) {
                    // We found some invalid surfaces, let's make up a sequential action
                    CompoundAction compoundAction = new CompoundAction(getProject(),
                            action.toString());
                    // We know the atom/bond removal action, let's add it
                    compoundAction.getActions().add(action);
                    // Now let's add another removal action for the annotations
                    Perspective nextAction = new RemoveSelectionAction(getProject(), null,
                            null, invalidAnnotations);
                    // The annotation removal is applied here, and the compound is recorded without
                    // being applied again. One undo then restores both removals.
                    nextAction.apply();
                    compoundAction.getActions().add(nextAction);
                    action = compoundAction;
                }

                getProject().getHistory().pushState(action, true);
            }

            // The history starts afresh once the model has no atoms and no bonds.
            if (getProject().getObjects().getAtoms().isEmpty()
                    && getProject().getObjects().getBonds().isEmpty()) {
                getProject().getUndoRedoController().reset();
            }
            getProject().markChanged();
            getProject().refresh();
        }
    }
}
