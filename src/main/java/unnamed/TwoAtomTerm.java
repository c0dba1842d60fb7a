/*
 * Energy term tied to a pair of atoms fixed at construction, with a getter for each and the energy
 * value inherited from EnergyTerm.
 */
package unnamed;

public abstract class TwoAtomTerm extends EnergyTerm {
    // data
    protected final Atom3 atom1;
    protected final Atom3 atom2;

    public TwoAtomTerm(Atom3 atom1, Atom3 atom2) {
        this.atom1 = atom1;
        this.atom2 = atom2;
    }

    public final Atom3 getAtom1() {
        return atom1;
    }

    public final Atom3 getAtom2() {
        return atom2;
    }
}
