/*
 * Scales lists of atoms and shapes about a fixed 2D center with separate x, y and z factors. Apply
 * scales forward, and restore runs the same routine with the reciprocal factors. Atom z is scaled
 * from zero rather than from the center, and shape points are scaled in x and y only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class ScaleEdit extends Perspective {
    /**
     * The caller's lists are copied, so later changes to those lists don't alter what this edit
     * moves; the elements themselves are shared.
     */
    private final ArrayList atoms = new ArrayList();
    private final ArrayList shapes = new ArrayList();
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;
    private final Point2f center;

    public ScaleEdit(EditorApp editorApp, float f, float f2, float f3, Point2f point2f, ArrayList arrayList, ArrayList arrayList2) {
        super(editorApp);
        this.scaleX = f;
        this.scaleY = f2;
        this.scaleZ = f3;
        this.center = point2f;
        if (arrayList != null) {
            this.atoms.addAll(arrayList);
        }
        if (arrayList2 != null) {
            this.shapes.addAll(arrayList2);
        }
    }

    @Override
    public final void apply() {
        scale(false);
    }

    @Override
    public final String describe() {
        StringBuilder stringBuilder;
        // Reports only the x and y factors, as percentages; for example, a factor of 1.5 is shown
        // as 150.
        stringBuilder = new StringBuilder("Scaled ").append(summarize(this.atoms, null, this.shapes, null, null)).append(" (")
                .append(TextMeasure.formatter.numberFormat.format(this.scaleX * 100.0f)).append("%,");
        stringBuilder.append(TextMeasure.formatter.numberFormat.format(this.scaleY * 100.0f)).append("%)");
        return stringBuilder.toString();
    }

    @Override
    public final void restore() {
        scale(true);
    }

    private void scale(boolean inverse) {
        float sx = this.scaleX;
        float sy = this.scaleY;
        float sz = this.scaleZ;
        // Undo uses reciprocals: a point 3 from the center scaled by 2 ends up 6 away, and scaling
        // by 0.5 brings it back to 3.
        if (inverse) {
            sx = 1.0f / sx;
            sy = 1.0f / sy;
            sz = 1.0f / sz;
        }
        Iterator iterator = this.atoms.iterator();
        while (iterator.hasNext()) {
            Atom3 atom3 = (Atom3) iterator.next();
            // The offset from the center is scaled and then added back; for example, center x 10,
            // atom x 14 and factor 2 give 10 + 8 = 18.
            float dx = (atom3.getCoordinates().x - this.center.x) * sx;
            float dy = (atom3.getCoordinates().y - this.center.y) * sy;
            float z = atom3.getCoordinates().z * sz;
            ((DrawableAtom) atom3).setPosition3D(this.center.x + dx, this.center.y + dy, z);
        }
        iterator = this.shapes.iterator();
        while (iterator.hasNext()) {
            DrawableObject drawableObject = (DrawableObject) iterator.next();
            if (drawableObject instanceof EditableShape) {
                EditableShape editableShape = (EditableShape) drawableObject;
                // Path points are used when present; the plain point list is used only when
                // getPathPoints returns null.
                ArrayList points = editableShape.getPathPoints();
                if (points == null) {
                    points = editableShape.getPoints();
                }
                Iterator iterator2 = points.iterator();
                while (iterator2.hasNext()) {
                    SavedPoint point = (SavedPoint) iterator2.next();
                    float dx = (point.x - this.center.x) * sx;
                    float dy = (point.y - this.center.y) * sy;
                    point.set(this.center.x + dx, this.center.y + dy);
                }
                // Only HTML and text areas have their bounds recomputed after their points move.
                if (drawableObject.getType() != ShapeType.HTML_AREA && drawableObject.getType() != ShapeType.TEXT_AREA) continue;
                editableShape.updateBounds();
            }
        }
    }
}
