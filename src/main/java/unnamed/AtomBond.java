/*
 * Pairs two fixed atoms as a bond whose order starts at 1 and may be changed; the PDB code stores
 * both CONECT-listed and distance-found bonds this way.
 */
package unnamed;

public final class AtomBond {
  private final Atom atom1;
  private final Atom atom2;
  private int bondOrder = 1;

  public AtomBond(Atom atom1, Atom atom2) {
    this.atom1 = atom1;
    this.atom2 = atom2;
  }

  public final Atom getAtom1() {
    return atom1;
  }

  public final Atom getAtom2() {
    return atom2;
  }

  public final int getBondOrder() {
    return bondOrder;
  }

  public final void setBondOrder(int bondOrder) {
    this.bondOrder = bondOrder;
  }
}
