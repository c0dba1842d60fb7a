/*
 * Shifts the 3D coordinates of a list of atoms by a fixed offset, adding it in apply and
 * subtracting it in restore.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public class Translate3DAction extends Perspective {
    private final Point3f offset;
    /**
     * The lists are copies of the caller's lists; the elements are shared.
     */
    private final ArrayList atoms = new ArrayList();
    private final ArrayList shapes = new ArrayList();

    public Translate3DAction(Project project, Point3f point3f, ArrayList arrayList, ArrayList arrayList2) {
        super(project);
        this.offset = point3f;
        if (arrayList != null) {
            this.atoms.addAll(arrayList);
        }
        if (arrayList2 != null) {
            this.shapes.addAll(arrayList2);
        }
    }

    @Override
    public final void apply() {
        for (Atom atom2 : (ArrayList<Atom>) this.atoms) {
            atom2.getCoordinates().add(this.offset);
        }
    }

    @Override
    public final String describe() {
        // Writes all three offset components, for example (1.5,0,-2), using the shared number
        // format.
        return new StringBuilder("Translated ").append(summarize(this.atoms, null, this.shapes, null, null)).append(" (")
                .append(TextMeasure.formatter.numberFormat.format(this.offset.x)).append(",").append(TextMeasure.formatter.numberFormat.format(this.offset.y)).append(",")
                .append(TextMeasure.formatter.numberFormat.format(this.offset.z)).append(")").toString();
    }

    @Override
    public final void restore() {
        for (Atom atom2 : (ArrayList<Atom>) this.atoms) {
            atom2.getCoordinates().sub(this.offset);
        }
    }
}
