package unnamed;

/**
 * MMFF94 torsion term about the bond atom2-atom3, with the V1, V2 and V3 constants from the
 * MMFF94 torsion parameters (wildcard rows where no row names all four types; none, when no row
 * fits). The parameter files hold MMFF94 only, so the static variant uses the same rows.
 */
public final class Torsion extends FourAtomTerm {

	private final boolean symmetric;
	private double constant1;
	private double constant2;
	private double constant3;

	public Torsion(Atom3 atom1, Atom3 atom2, Atom3 atom3, Atom3 atom4, boolean symmetric) {
		super(atom1, atom2, atom3, atom4);
		this.symmetric = symmetric;
	}

	/**
	 * The torsion class is 1 for a class 1 central bond, 2 for a class 1 outer bond, 4 in a
	 * four-membered ring and 5 in a five-membered ring, else 0.
	 */
	public final void setParameters(MMFF94AtomType type1, MMFF94AtomType type2, MMFF94AtomType type3, MMFF94AtomType type4, Bond2 central, int outer1, int centralClass, int outer2) {
		int torsionClass = 0;
		if (AngleBend.isBonded(atom1, atom4))
			torsionClass = 4;
		else if (inFiveRing())
			torsionClass = 5;
		else if (centralClass == 1)
			torsionClass = 1;
		else if (outer1 == 1 || outer2 == 1)
			torsionClass = 2;
		double[] p = find(torsionClass, type1, type2, type3, type4);
		if (p == null && torsionClass != 0)
			p = find(0, type1, type2, type3, type4);
		if (p != null) {
			constant1 = p[0];
			constant2 = p[1];
			constant3 = p[2];
		}
	}

	private boolean inFiveRing() {
		for (Object o : atom1.getBonds()) {
			Atom3 n = ((Bond2) o).getOtherAtom(atom1);
			if (n != atom2 && n != atom3 && AngleBend.isBonded(n, atom4))
				return true;
		}
		return false;
	}

	private static double[] find(int c, MMFF94AtomType t1, MMFF94AtomType t2, MMFF94AtomType t3, MMFF94AtomType t4) {
		String[][] keys = {{t1.getId(), t4.getId()}, {"*", t4.getId()}, {t1.getId(), "*"}, {"*", "*"}};
		for (String[] k : keys) {
			double[] p = MMFF94AtomType.getParameters("torsion", c, k[0], t2.getId(), t3.getId(), k[1]);
			if (p == null)
				p = MMFF94AtomType.getParameters("torsion", c, k[1], t3.getId(), t2.getId(), k[0]);
			if (p != null)
				return p;
		}
		return null;
	}

	public final boolean isSymmetric() {
		return symmetric;
	}

	public final double getConstant1() {
		return constant1;
	}

	public final double getConstant2() {
		return constant2;
	}

	public final double getConstant3() {
		return constant3;
	}
}
