package unnamed;

/**
 * MMFF94 angle bend term at atom2, between atom1 and atom3, with its ideal angle and force
 * constant from the MMFF94 angle parameters.
 */
public final class AngleBend extends ThreeAtomTerm {

	private double idealAngle;
	private double constant;
	private int angleClass;
	private boolean linear;

	public AngleBend(Atom3 atom1, Atom3 atom2, Atom3 atom3) {
		super(atom1, atom2, atom3);
	}

	/**
	 * The angle class is the sum of the two bond classes, moved to 3, 5, 6 in a three-membered
	 * ring and to 4, 7, 8 in a four-membered ring.
	 */
	public final void setParameters(MMFF94AtomType type1, MMFF94AtomType type2, MMFF94AtomType type3, double rest1, double rest2, int class1, int class2) {
		int sum = class1 + class2;
		if (isBonded(atom1, atom3))
			angleClass = sum == 0 ? 3 : sum == 1 ? 5 : 6;
		else if (sharesNeighbor())
			angleClass = sum == 0 ? 4 : sum == 1 ? 7 : 8;
		else
			angleClass = sum;
		linear = type2.getProperty(6) == 1;
		double[] p = find(angleClass, type1, type2, type3);
		if (p == null && angleClass != 0)
			p = find(0, type1, type2, type3);
		if (p == null)
			throw new IllegalStateException("No MMFF94 angle parameters for " + type1 + "-" + type2 + "-" + type3);
		idealAngle = p[0];
		// the files give 71.96625 ka
		constant = p[1] / 71.96625;
	}

	private static double[] find(int angleClass, MMFF94AtomType t1, MMFF94AtomType t2, MMFF94AtomType t3) {
		double[] p = MMFF94AtomType.getParameters("angle", angleClass, t1.getId(), t2.getId(), t3.getId());
		if (p == null)
			p = MMFF94AtomType.getParameters("angle", angleClass, t3.getId(), t2.getId(), t1.getId());
		if (p == null)
			p = MMFF94AtomType.getParameters("angle", angleClass, "*", t2.getId(), "*");
		return p;
	}

	static boolean isBonded(Atom3 a, Atom3 b) {
		for (Object o : a.getBonds())
			if (((Bond2) o).isConnectedTo(b))
				return true;
		return false;
	}

	private boolean sharesNeighbor() {
		for (Object o : atom1.getBonds()) {
			Atom3 n = ((Bond2) o).getOtherAtom(atom1);
			if (n != atom2 && isBonded(n, atom3))
				return true;
		}
		return false;
	}

	public final boolean isLinear() {
		return linear;
	}

	/** The ideal angle in degrees. */
	public final double getIdealAngle() {
		return idealAngle;
	}

	/** ka in md Å/rad². */
	public final double getConstant() {
		return constant;
	}

	/** The MMFF94 angle class. */
	public final int getAngleParameter() {
		return angleClass;
	}
}
