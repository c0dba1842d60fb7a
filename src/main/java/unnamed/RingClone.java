package unnamed;

import java.util.Collection;

/**
 * A plain ring of atoms and bonds, as found in a basic molecule or copied from another ring.
 */
public final class RingClone extends Ring {

	public RingClone() {
	}

	public RingClone(Collection atoms, Collection bonds) {
		super(atoms, bonds);
	}

	/** Whether the bond is one of this ring's bonds. */
	public final boolean matchesBond(Bond2 bond) {
		return bonds.contains(bond);
	}

	@Override
	public final ChemEntity copy() {
		RingClone ring = new RingClone(atoms, bonds);
		ring.setColorIndex(getColorIndex());
		return ring;
	}
}
