/*
 * Base bond between two atoms, holding both ends, an order, an annotation and a list of Ring
 * marks. The constructor adds the bond to both atoms' bond sets, which Atom3 reads for valence and
 * neighbour counts. unregisterFromAtoms, and replaceAtom with its flag set, take it out again,
 * while setAtom1 and setAtom2 change only the bond's own ends. Geometry methods read the atoms'
 * positions at call time, and getStereoCenter returns non-null only after updateStereoCenter has
 * found a valid builder.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public abstract class Bond2 extends ChemEntity {
    protected Atom3 atom1;
    protected Atom3 atom2;
    protected DrawingHolder annotation;
    protected BondType bondOrder;
    protected final ArrayList marks;
    /**
     * Null until updateStereoCenter finds a valid builder.
     */
    private StereoCenterBuilder stereoCenter;

    public Bond2(final Atom3 atom, final Atom3 atom2) {
        this(atom, atom2, BondType.SINGLE);
    }

    public Bond2(final Atom3 atom1, final Atom3 atom2, final BondType bondOrder) {
        this.marks = new ArrayList();
        this.atom1 = atom1;
        this.atom2 = atom2;
        this.bondOrder = bondOrder;
        // Runs last, after the ends are set; null ends are skipped.
        registerWithAtoms();
    }

    public final void copyFrom(final Bond2 other) {
        index = other.index;
        properties.putAll(other.properties);
        if (other.annotation != null) {
            annotation = other.annotation.duplicate();
        }
    }

    @Override
    public final Point3f getPosition() {
        // A bond missing either end has its midpoint at the origin.
        if (atom1 == null || atom2 == null) {
            return new Point3f();
        }
        Point3f position;
        (position = new Point3f(atom1.getCoordinates())).add(atom2.getCoordinates());
        // A new midpoint on each call: ends at (0,0,0) and (2,4,0) give (1,2,0).
        position.scale(0.5f);
        return position;
    }

    public final void updateStereoCenter() {
        stereoCenter = new StereoCenterBuilder(this);
        // stereoCenter is kept only when valid and is null otherwise.
        if (!stereoCenter.isValid()) {
            stereoCenter = null;
        }
    }

    public final void registerWithAtoms() {
        if (atom1 != null && !atom1.getBonds().contains(this)) {
            atom1.getBonds().add(this);
        }
        if (atom2 != null && !atom2.getBonds().contains(this)) {
            atom2.getBonds().add(this);
        }
    }

    public Atom3 getAtom1() {
        return atom1;
    }

    public final void setAtom1(final Atom3 atom1) {
        // Only the field changes; neither atom's bond set is updated.
        this.atom1 = atom1;
    }

    public Atom3 getAtom2() {
        return atom2;
    }

    public final void setAtom2(final Atom3 atom2) {
        this.atom2 = atom2;
    }

    public final BondType getBondOrder() {
        return bondOrder;
    }

    public void setBondOrder(final BondType bondOrder) {
        this.bondOrder = bondOrder;
        // Only atom1's molecule is notified.
        if (atom1 != null && atom1.getModel() != null) {
            atom1.getModel().setEnabled(true);
        }
    }

    public final Atom3 getOtherAtom(final Atom3 atom) {
        if (atom == atom1) {
            return atom2;
        }
        if (atom == atom2) {
            return atom1;
        }
        // Null when the given atom is at neither end.
        return null;
    }

    public final boolean isConnectedTo(final Atom3 atom) {
        return this.atom1 == atom || atom2 == atom;
    }

    @Override
    public String getDescription() {
        return "Bond";
    }

    public final boolean sharesAtomWith(final Bond2 bond2) {
        return bond2.isConnectedTo(atom1) || bond2.isConnectedTo(atom2);
    }

    public final boolean hasSameAtomsAs(final Bond2 bond2) {
        return bond2.isConnectedTo(atom1) && bond2.isConnectedTo(atom2);
    }

    public final boolean replaceAtom(final Atom3 atom1, final Atom3 atom2, final boolean b) {
        if (this.atom1 == atom1) {
            // With b set, the bond moves from the old atom's bond set to the new one's; without it
            // only the end changes. Returns false and changes nothing when the old atom is at
            // neither end.
            if (b) {
                this.atom1.getBonds().remove(this);
                atom2.getBonds().add(this);
            }
            this.atom1 = atom2;
            return true;
        }
        if (this.atom2 == atom1) {
            if (b) {
                this.atom2.getBonds().remove(this);
                atom2.getBonds().add(this);
            }
            this.atom2 = atom2;
            return true;
        }
        return false;
    }

    public final void unregisterFromAtoms() {
        if (atom1 != null) {
            atom1.getBonds().remove(this);
        }
        if (atom2 != null) {
            atom2.getBonds().remove(this);
        }
    }

    public final ArrayList getMarks() {
        return marks;
    }

    public final boolean hasWedgeMark() {
        for (final Ring ring : (ArrayList<Ring>) marks) {
            final Ring ring2;
            if ((ring2 = ring).getColorIndex() == StereoType.WEDGE) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasHashMark() {
        for (final Ring ring : (ArrayList<Ring>) marks) {
            final Ring ring2;
            if ((ring2 = ring).getColorIndex() == StereoType.HASH) {
                return true;
            }
        }
        return false;
    }

    public final float getLength3D() {
        // Both ends must be set.
        return atom1.getCoordinates().distance(atom2.getCoordinates());
    }

    public final float getLength2D() {
        return atom1.getPosition2D().distance(atom2.getPosition2D());
    }

    public final double getPreciseLength() {
        // Works on the 2D positions, so z is ignored as in getLength2D.
        return GeometryUtil.computeLength(atom1.getPosition2D(), atom2.getPosition2D(), 0.0, false);
    }

    public final StereoCenterBuilder getStereoCenter() {
        return stereoCenter;
    }

    public final ArrayList getAtoms() {
        // Always two entries in atom1, atom2 order, null ends included.
        final ArrayList<Atom3> list;
        (list = new ArrayList<Atom3>(2)).add(atom1);
        list.add(atom2);
        return list;
    }

    public final DrawingHolder getAnnotation() {
        return annotation;
    }

    public final void setAnnotation(final DrawingHolder annotation) {
        this.annotation = annotation;
    }

    /** The rings that this bond lies in, as ring perception marks them (see getMarks). */
    public final ArrayList<Ring> getRings() {
        return new ArrayList<Ring>(marks);
    }
}
