package unnamed;

/**
 * MMFF94 out-of-plane bend at atom1 (bonded to atom2, atom3 and atom4) of the bond to atom4, with
 * the constant from the MMFF94 out-of-plane parameters, or none when no row fits.
 */
public final class OutOfPlaneBend extends FourAtomTerm {

	private final boolean symmetric;
	private double constant;

	public OutOfPlaneBend(Atom3 center, Atom3 atom2, Atom3 atom3, Atom3 atom4, boolean symmetric) {
		super(center, atom2, atom3, atom4);
		this.symmetric = symmetric;
	}

	/** Rows name the outer types in any order around the central type, or wildcards. */
	public final void setParameters(MMFF94AtomType center, MMFF94AtomType type2, MMFF94AtomType type3, MMFF94AtomType type4) {
		String[] t = {type2.getId(), type3.getId(), type4.getId()};
		int[][] orders = {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}};
		double[] p = null;
		for (int i = 0; p == null && i < orders.length; i++)
			p = MMFF94AtomType.getParameters("opbend", t[orders[i][0]], center.getId(), t[orders[i][1]], t[orders[i][2]]);
		if (p == null)
			p = MMFF94AtomType.getParameters("opbend", "*", center.getId(), "*", "*");
		// the files give 71.96625 koop
		constant = p == null ? 0.0 : p[0] / 71.96625;
	}

	public final boolean isSymmetric() {
		return symmetric;
	}

	/** koop in md Å/rad². */
	public final double getConstant() {
		return constant;
	}
}
