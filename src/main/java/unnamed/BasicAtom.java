/*
 * Concrete atom with no extra state: it names itself "Basic Atom", copies itself and narrows
 * getModel to a Chain.
 */
package unnamed;

import javax.vecmath.Point3f;

public final class BasicAtom extends Atom3 {
    public BasicAtom() {
    }

    public BasicAtom(final Point3f point3f) {
        super(point3f);
    }

    public BasicAtom(final String s, final Point3f point3f) {
        super(s, point3f);
    }

    public BasicAtom(final String s) {
        super(s);
    }

    @Override
    public final String getDescription() {
        return "Basic Atom";
    }

    public final BasicAtom copyAtom() {
        // The copy gets the symbol and the fields of copyFrom, but no bonds or stereo marks.
        final BasicAtom atom;
        (atom = new BasicAtom(symbol, position)).copyFrom(this);
        return atom;
    }

    @Override
    public final Molecule3 getModel() {
        // The model must be a Chain or null, or the cast throws.
        return (Chain)super.getModel();
    }

    @Override
    public final ChemEntity copy() {
        return copyAtom();
    }
}
