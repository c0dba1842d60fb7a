package unnamed;

/**
 * MMFF94 bond stretch term: rest length and force constant of a bond from the MMFF94 bond
 * parameters, looked up by the bond's MMFF94 bond class and its atoms' types.
 */
public final class BondStretch extends TwoAtomTerm {

	private double restLength;
	private double forceConstant;
	private int bondClass;

	public BondStretch(Atom3 atom1, Atom3 atom2) {
		super(atom1, atom2);
	}

	/**
	 * Class 1 is a single, non-aromatic bond between two atoms that each can take part in
	 * multiple bonds or are aromatic; other bonds are class 0.
	 */
	public final void assignTypes(MMFF94AtomType type1, MMFF94AtomType type2, Bond2 bond) {
		bondClass = Math.round(bond.getBondOrder().getOrder()) == 1 && bond.getBondOrder().getOrder() == 1f && !MMFF94AtomType.isAromatic(bond)
				&& (type1.getProperty(7) == 1 || type1.getProperty(5) == 1) && (type2.getProperty(7) == 1 || type2.getProperty(5) == 1) ? 1 : 0;
		double[] p = MMFF94AtomType.getParameters("bond", bondClass, type1.getId(), type2.getId());
		if (p == null)
			p = MMFF94AtomType.getParameters("bond", bondClass, type2.getId(), type1.getId());
		if (p == null)
			throw new IllegalStateException("No MMFF94 bond parameters for " + type1 + "-" + type2);
		restLength = p[0];
		// the files give the quadratic constant 71.96625 kb
		forceConstant = p[1] / 71.96625;
	}

	public final double getRestLength() {
		return restLength;
	}

	/** kb in md/Å. */
	public final double getForceConstant() {
		return forceConstant;
	}

	/** The MMFF94 bond class, 0 or 1, that the angle and torsion parameters depend on. */
	public final int getStretchFactor() {
		return bondClass;
	}
}
