package unnamed;

/**
 *
 * This class represents a torsion term of 4 atoms
 */
public final class TorsionTerm extends FourAtomTerm
{
	private int periodicity = 0;
	private double phase = 0.0f;

	/**
	 * Initializes a new instance of the TorsionTerm class
	 *
	 * @param a1 First atom
	 * @param a2 Second atom
	 * @param a3 Third atom
	 * @param a4 Fourth atom
	 */
	public TorsionTerm(Atom3 a1, Atom3 a2, Atom3 a3, Atom3 a4)
	{
		super(a1, a2, a3, a4);
	}

	/**
	 * Only the two central atom types and their bond set the term; any other hybridization pair
	 * leaves periodicity 0, which Uff skips.
	 */
	protected final void computeForceConstant(AtomType t1, AtomType t2, Bond2 bond)
	{
		this.periodicity = 0;
		this.phase = 0.0f;
		double forceConstant = 0.0f;
		if (t1.getHybridization() == 3 && t2.getHybridization() == 3)
		{
			this.periodicity = 3;
			// cos(3·π/3) = -1, so Uff evaluates V/2·(1 + cos 3χ).
			this.phase = Math.PI / 3.0f;
			forceConstant = Math.sqrt(t1.getSp3Barrier() * t2.getSp3Barrier());
		}
		else if (t1.getHybridization() == 2 && t2.getHybridization() == 3 || t1.getHybridization() == 3 && t2.getHybridization() == 2)
		{
			this.periodicity = 6;
			this.phase = 0.0f;
			forceConstant = 1.0f;
		}
		else if (t1.getHybridization() == 2 && t2.getHybridization() == 2)
		{
			this.periodicity = 2;
			this.phase = Math.PI;
			// The bond order must be positive; a single bond gives ln 1 = 0 and a factor of 1, and
			// order 2 gives about 3.90.
			forceConstant = 5.0f * Math.sqrt(t1.getSp2Barrier() * t2.getSp2Barrier()) * (1.0f + 4.18 * Math.log(bond.getBondOrder().getOrder()));
		}
		// For example, sp3 barriers 2 and 8 give V = 4 and an energy of 2.
		this.energy = forceConstant / 2.0f;
	}

	/**
	 * Gets periodicity
	 *
	 * @return the int
	 */
	public final int getPeriodicity()
	{
		return this.periodicity;
	}

	/**
	 * Gets phase
	 *
	 * @return the double
	 */
	public final double getPhase()
	{
		return this.phase;
	}
}
