package unnamed;

/**
 *
 * This represents a van der Waals pair
 */
public final class VdwPair extends TwoAtomTerm
{
	private double distance;

	/**
	 * Initializes a new instance of the VdwPair class
	 *
	 * @param a1 First atom
	 * @param a2 Second atom
	 */
	public VdwPair(Atom3 a1, Atom3 a2)
	{
		super(a1, a2);
	}

	/**
	 * Combines by geometric mean, e.g. well depths 0.04 and 0.09 give 0.06; equal types reuse
	 * their own value.
	 */
	protected final void computeParameters(AtomType t1, AtomType t2)
	{
		boolean sameType = t1 == t2;
		double energy = sameType ? t1.getWellDepth() : Math.sqrt(t1.getWellDepth() * t2.getWellDepth());
		this.distance = sameType ? t1.getVdwDistance() : Math.sqrt(t1.getVdwDistance() * t2.getVdwDistance());
		this.energy = energy;
	}

	/**
	 * Gets distance
	 *
	 * @return the double
	 */
	public final double getDistance()
	{
		return this.distance;
	}
}
