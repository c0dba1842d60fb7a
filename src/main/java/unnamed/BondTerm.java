package unnamed;

/**
 * Bond stretch of the universal force field between two bonded atoms: the rest length and the
 * harmonic force constant k = 664.12 Z1 Z2 / r³ (kcal/mol/Å², stored as the term's energy), and for
 * the Morse form a well depth of 70 kcal/mol per unit of bond order.
 */
public final class BondTerm extends TwoAtomTerm
{
	private double restLength;
	private double wellDepth;

	public BondTerm(Atom3 a1, Atom3 a2)
	{
		super(a1, a2);
	}

	protected final void computeRestLength(AtomType t1, AtomType t2, Bond2 bond)
	{
		this.restLength = Uff.computeRestLength(t1, t2, bond);
		this.energy = 664.12 * t1.getZeff() * t2.getZeff() / (restLength * restLength * restLength);
	}

	/**
	 * Wedge and hash bonds count with the resonance order, as for the rest length; without a bond
	 * the order is 1.
	 */
	protected final void computeWellDepth(Bond2 bond)
	{
		final double order = bond == null ? 1.0 : bond.hasWedgeMark() || bond.hasHashMark() ? BondType.RESONANCE.getOrder() : bond.getBondOrder().getOrder();
		this.wellDepth = 70.0 * order;
	}

	public final double getRestLength()
	{
		return this.restLength;
	}

	/** Zero until computeWellDepth has run. */
	public final double getWellDepth()
	{
		return this.wellDepth;
	}

	/** Morse width, sqrt(k / 2D). */
	public final double getAlpha()
	{
		return Math.sqrt(this.energy / (2.0 * this.wellDepth));
	}
}
