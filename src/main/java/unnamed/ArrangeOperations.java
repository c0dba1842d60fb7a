/*
 * Runs the layout processes that align, center, distribute, grid-partition and stack molecules and
 * drawables, and records their results in the app's undo history. Each arrange method builds a
 * layout over the given lists, sets its options and calls doLayout. When undo is true and the
 * layout returned results, the method pushes those results as undo entries. The arrange methods
 * push results without calling apply on them, and every method ends by marking the document
 * changed. Only perform also refreshes the document and the views.
 */
package unnamed;

import java.util.ArrayList;

public class ArrangeOperations {
    /**
     * This is the single app whose undo controller and change flag every method here uses.
     */
    private final EditorApp application;

    public ArrangeOperations(EditorApp app) {
        this.application = app;
    }

    /**
     * Applies an edit to the document and, when undoable, records it for undo. The views are
     * refreshed afterwards.
     */
    public final void perform(Perspective edit, boolean undoable) {
        edit.apply();
        if (undoable) {
            this.application.getUndoRedoController().pushState(edit, true);
        }
        // The document is marked changed before the refresh, so the views are redrawn with the
        // dirty flag already set.
        this.application.markChanged();
        this.application.refreshDocument();
        this.application.onUpdate();
    }

    /**
     * Aligns the objects along dir to the edge or center given by alignPos. For example,
     * Alignment.LEFT gives the undo text "Aligned <summary> <dir> by left-most points".
     */
    public final void alignObjects(boolean undo, ArrayList mols, ArrayList drawables, Axis dir, int alignPos) {
        AlignLayout process = new AlignLayout(mols, drawables);
        process.setDirection(dir);
        process.setAlignment(alignPos);
        process.doLayout();
        if ((undo) && (!process.getResult().isEmpty())) {
            // Center is the label for any alignPos that matches none of the four edges below.
            String alignment = "center";
            if (alignPos == Alignment.RIGHT) {
                alignment = "right-most";
            } else if (alignPos == Alignment.LEFT) {
                alignment = "left-most";
            } else if (alignPos == Alignment.TOP) {
                alignment = "top-most";
            } else if (alignPos == Alignment.BOTTOM) {
                alignment = "bottom-most";
            }
            // All the layout's results go into one CompoundAction, so a single undo reverts the
            // whole alignment.
            this.application.getUndoRedoController().pushState(new CompoundAction(this.application,
                    "Aligned " + Perspective.summarize(null, null, drawables, mols, null) + " " + dir + " by "
                            + alignment + " points", process.getResult()), true);
        }
        // The document is marked changed even when undo is false or nothing was recorded.
        this.application.markChanged();
    }

    /**
     * Here, and in no other method in this class, a null list means the document's own molecule or
     * drawable list. Passing null for both therefore centers everything.
     */
    public final void arrangeObjects(boolean undo, ArrayList mols, ArrayList drawables, Axis dir) {
        CenterLayout l = new CenterLayout((mols == null ? this.application.getDocument().getMolecules() : mols),
                (drawables == null ? this.application.getDocument().getDrawables() : drawables));
        l.setDirection(dir);
        l.doLayout();
        if ((undo) && (!l.getResult().isEmpty())) {
            // Only the first entry of the result list is recorded, and it must be a Perspective or
            // the cast throws.
            this.application.getUndoRedoController().pushState((Perspective) l.getResult().get(0), true);
        }
        this.application.markChanged();
    }

    /**
     * Spreads the objects along dir, and spacing is handed to the layout as given, including null.
     */
    public final void distributeObjects(boolean undo, ArrayList mols, ArrayList drawables, Axis dir, Double spacing) {
        DistributeLayout alignment = new DistributeLayout(mols, drawables);
        alignment.setDirection(dir);
        alignment.setSpacing(spacing);
        alignment.doLayout();
        if ((undo) && (!alignment.getResult().isEmpty())) {
            CompoundAction ca = new CompoundAction(this.application, "Distributed "
                    + Perspective.summarize(null, null, drawables, mols, null) + " " + dir, alignment.getResult());
            this.application.getUndoRedoController().pushState(ca, true);
        }
        this.application.markChanged();
    }

    public final void partitionIntoGrid(boolean undo, ArrayList mols, ArrayList drawables, Axis dir, int cells) {
        PartitionLayout process = new PartitionLayout(mols, drawables);
        process.setDirection(dir);
        // The cells count becomes the layout's column count.
        process.setColumns(cells);
        process.doLayout();
        // An entry is pushed only when undo is requested and the grid layout returns results.
        if ((undo) && (!process.getResult().isEmpty())) {
            CompoundAction ca = new CompoundAction(this.application, "Partitioned "
                    + Perspective.summarize(null, null, drawables, mols, null) + " into a grid", process.getResult());
            this.application.getUndoRedoController().pushState(ca, true);
        }
        this.application.markChanged();
    }

    /**
     * Stacks the objects using the layout's defaults, with no direction or other option set.
     */
    public final void stackObjects(boolean undo, ArrayList mols, ArrayList drawables) {
        StackLayout l = new StackLayout(mols, drawables);
        l.doLayout();
        if ((undo) && (!l.getResult().isEmpty())) {
            CompoundAction ca = new CompoundAction(this.application, "Stacked "
                    + Perspective.summarize(null, null, drawables, mols, null), l.getResult());
            this.application.getUndoRedoController().pushState(ca, true);
        }
        this.application.markChanged();
    }
}
