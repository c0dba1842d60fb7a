/*
 * Energy term attached to three atoms, set once in the constructor and read back through getters,
 * with the energy value inherited from EnergyTerm.
 */
package unnamed;

public abstract class ThreeAtomTerm extends EnergyTerm {
    // data
    protected final Atom3 atom1;
    protected final Atom3 atom2;
    protected final Atom3 atom3;

    public ThreeAtomTerm(Atom3 atom1, Atom3 atom2, Atom3 atom3) {
        this.atom1 = atom1;
        this.atom2 = atom2;
        this.atom3 = atom3;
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
}
