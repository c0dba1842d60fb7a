/*
 * Energy term bound to four atoms, fixed at construction and exposed through getters, with the
 * energy field inherited from EnergyTerm for subclasses to set.
 */
package unnamed;

public abstract class FourAtomTerm extends EnergyTerm {
    // data
    protected final Atom3 atom1;
    protected final Atom3 atom2;
    protected final Atom3 atom3;
    protected final Atom3 atom4;

    public FourAtomTerm(Atom3 atom1, Atom3 atom2, Atom3 atom3, Atom3 atom4) {
        this.atom1 = atom1;
        this.atom2 = atom2;
        this.atom3 = atom3;
        this.atom4 = atom4;
    }

    public final Atom3 getAtom1() {
        return atom1;
    }

    public final Atom3 getAtom2() {
        return atom2;
    }

    public final Atom3 getAtom3() {
        return atom3;
    }

    public final Atom3 getAtom4() {
        return atom4;
    }
}
