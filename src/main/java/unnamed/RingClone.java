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

	/**
	 * Whether the bond is one of this ring's bonds and the ring lies on the side of it where the
	 * bond draws its first offset line (away from its normal), so a double bond's second line goes
	 * inside the ring whichever way round the ring runs.
	 */
	public final boolean matchesBond(Bond2 bond) {
		BondGeometry g = ((DrawableBond) bond).getGeometry();
		return bonds.contains(bond) && (center.x - g.midX) * -Math.cos(g.normalAngle) + (center.y - g.midY) * Math.sin(g.normalAngle) > 0;
	}

	@Override
	public final ChemEntity copy() {
		RingClone ring = new RingClone(atoms, bonds);
		ring.setColorIndex(getColorIndex());
		return ring;
	}
}
