/*
 * Moves atoms and editable shapes by a 2D offset that can be built up with addOffset before the
 * edit runs. Apply adds the running total and restore subtracts it. The incoming shapes are handed
 * to GroupShape.expand together with both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranslateAction extends Perspective {
    /**
     * Both start at zero and change only through addOffset.
     */
    private float dx;
    private float dy;
    private final ArrayList atoms = new ArrayList();
    private final ArrayList shapes = new ArrayList();

    public TranslateAction(EditorApp editorApp, ArrayList arrayList, ArrayList arrayList2) {
        super(editorApp);
        if (arrayList != null) {
            this.atoms.addAll(arrayList);
        }
        if (arrayList2 != null) {
            // Shapes are not copied directly; GroupShape.expand receives both target lists.
            GroupShape.expand(arrayList2, this.atoms, this.shapes);
        }
    }

    /**
     * Offsets accumulate; for example, steps (3,1) then (2,-4) give a total of (5,-3). The total
     * should be final before apply, since restore subtracts whatever total exists when it runs.
     */
    public final void addOffset(float f, float f2) {
        this.dx += f;
        this.dy += f2;
    }

    @Override
    public final void apply() {
        Iterator iterator = this.atoms.iterator();
        while (iterator.hasNext()) {
            DrawableAtom atom3 = (DrawableAtom) iterator.next();
            atom3.setPosition(atom3.getCoordinates().x + this.dx, atom3.getCoordinates().y + this.dy);
        }
        for (DrawableObject drawableObject : (ArrayList<DrawableObject>) this.shapes) {
            // Only editable shapes are moved; other drawable objects are skipped.
            if (!(drawableObject instanceof EditableShape)) continue;
            EditableShape editableShape = (EditableShape) drawableObject;
            editableShape.moveBy(this.dx, this.dy, false);
        }
    }

    @Override
    public final String describe() {
        return new StringBuilder("Translated ").append(summarize(this.atoms, null, this.shapes, null, null)).append(" (").append(this.dx).append(",")
                .append(this.dy).append(")").toString();
    }

    @Override
    public final void restore() {
        Iterator iterator = this.atoms.iterator();
        while (iterator.hasNext()) {
            DrawableAtom atom3 = (DrawableAtom) iterator.next();
            atom3.setPosition(atom3.getCoordinates().x - this.dx, atom3.getCoordinates().y - this.dy);
        }
        for (DrawableObject drawableObject : (ArrayList<DrawableObject>) this.shapes) {
            if (!(drawableObject instanceof EditableShape)) continue;
            EditableShape editableShape = (EditableShape) drawableObject;
            editableShape.moveBy(-this.dx, -this.dy, false);
        }
    }
}
