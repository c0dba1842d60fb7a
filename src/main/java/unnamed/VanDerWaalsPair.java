package unnamed;

/**
 * MMFF94 buffered 14-7 van der Waals term of an atom pair: the minimum-energy separation and the
 * well depth from the two types' polarizabilities, electron numbers and scale factors, by the
 * MMFF94 combination rules.
 */
public final class VanDerWaalsPair extends TwoAtomTerm {

	private double radius;
	private double wellDepth;

	public VanDerWaalsPair(Atom3 atom1, Atom3 atom2) {
		super(atom1, atom2);
	}

	public final void setParameters(MMFF94AtomType type1, MMFF94AtomType type2) {
		Object[] v1 = type1.getVanDerWaals();
		Object[] v2 = type2.getVanDerWaals();
		double a1 = (Double) v1[0], n1 = (Double) v1[1], r1 = (Double) v1[2] * Math.pow(a1, 0.25), g1 = (Double) v1[3];
		double a2 = (Double) v2[0], n2 = (Double) v2[1], r2 = (Double) v2[2] * Math.pow(a2, 0.25), g2 = (Double) v2[3];
		boolean donor = "D".equals(v1[4]) || "D".equals(v2[4]);
		boolean donorAcceptor = "D".equals(v1[4]) && "A".equals(v2[4]) || "A".equals(v1[4]) && "D".equals(v2[4]);
		double gamma = (r1 - r2) / (r1 + r2);
		radius = 0.5 * (r1 + r2) * (donor ? 1.0 : 1.0 + 0.2 * (1.0 - Math.exp(-12.0 * gamma * gamma)));
		wellDepth = 181.16 * g1 * g2 * a1 * a2 / (Math.sqrt(a1 / n1) + Math.sqrt(a2 / n2)) / Math.pow(radius, 6);
		if (donorAcceptor) {
			radius *= 0.8;
			wellDepth *= 0.5;
		}
	}

	/** R*, the separation of least energy, in Å. */
	public final double getRadius() {
		return radius;
	}

	/** ε in kcal/mol. */
	public final double getWellDepth() {
		return wellDepth;
	}
}
