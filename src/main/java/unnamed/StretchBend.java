package unnamed;

/**
 * MMFF94 stretch-bend term of the angle atom1-atom2-atom3: the rest lengths of its two bonds and
 * the coupling constants from the MMFF94 stretch-bend parameters, or the default ones by the
 * atoms' rows of the periodic table.
 */
public final class StretchBend extends ThreeAtomTerm {

	private final double restA;
	private final double restB;
	/** kIJK couples the first bond's stretch, kKJI the second's. */
	private double kIJK;
	private double kKJI;

	public StretchBend(Atom3 atom1, Atom3 atom2, Atom3 atom3, double restA, double restB) {
		super(atom1, atom2, atom3);
		this.restA = restA;
		this.restB = restB;
	}

	public final void setParameters(MMFF94AtomType type1, MMFF94AtomType type2, MMFF94AtomType type3, int angleClass, int class1, int class2) {
		int sbClass;
		switch (angleClass) {
			case 1: sbClass = class1 == 1 ? 1 : 2; break;
			case 2: sbClass = 3; break;
			case 3: sbClass = 5; break;
			case 4: sbClass = 4; break;
			case 5: sbClass = class1 == 1 ? 6 : 7; break;
			case 6: sbClass = 8; break;
			case 7: sbClass = class1 == 1 ? 9 : 10; break;
			case 8: sbClass = 11; break;
			default: sbClass = 0;
		}
		double[] p = MMFF94AtomType.getParameters("strbnd", sbClass, type1.getId(), type2.getId(), type3.getId());
		if (p != null) {
			kIJK = p[0] / 71.96625;
			kKJI = p[1] / 71.96625;
			return;
		}
		p = MMFF94AtomType.getParameters("strbnd", sbClass, type3.getId(), type2.getId(), type1.getId());
		if (p != null) {
			kIJK = p[1] / 71.96625;
			kKJI = p[0] / 71.96625;
			return;
		}
		double[] d = MMFF94AtomType.getDefaultStretchBend(type1.getRow(), type2.getRow(), type3.getRow());
		kIJK = d[0];
		kKJI = d[1];
	}

	public final double getRestA() {
		return restA;
	}

	public final double getRestB() {
		return restB;
	}

	/** The constant that couples the second bond's stretch to the angle. */
	public final double getForceFactorA() {
		return kKJI;
	}

	/** The constant that couples the first bond's stretch to the angle. */
	public final double getForceFactorB() {
		return kIJK;
	}
}
