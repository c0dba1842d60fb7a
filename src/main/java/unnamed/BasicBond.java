/*
 * Concrete bond that names itself "Basic Bond" and copies itself with the same ends.
 */
package unnamed;

public final class BasicBond extends Bond2 {
    public BasicBond(final Atom3 atom, final Atom3 atom2) {
        super(atom, atom2);
    }

    public BasicBond(final Atom3 atom, final Atom3 atom2, final BondType bondType2) {
        super(atom, atom2, bondType2);
    }

    @Override
    public final String getDescription() {
        return "Basic Bond";
    }

    public final BasicBond copyBond() {
        // The copy is built with null ends, so the constructor registers nothing, and the setters
        // do not register either; the copy sits in neither atom's bond set until registerWithAtoms
        // is called.
        final BasicBond bond;
        (bond = new BasicBond(null, null, bondOrder)).setAtom1(atom1);
        bond.setAtom2(atom2);
        bond.copyFrom(this);
        return bond;
    }

    @Override
    public final ChemEntity copy() {
        return this.copyBond();
    }
}
