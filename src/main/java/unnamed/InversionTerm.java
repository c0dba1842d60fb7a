package unnamed;

/**
 *
 * This class represents term for inversion energy of 4 atoms
 */
public final class InversionTerm extends FourAtomTerm
{
	private double constant;
	private double cosCoeff;
	private double cos2Coeff;

	/**
	 * Initializes a new instance of the InversionTerm class
	 *
	 * @param a1 First atom
	 * @param a2 Second atom
	 * @param a3 Third atom
	 * @param a4 Fourth atom
	 */
	public InversionTerm(Atom3 a1, Atom3 a2, Atom3 a3, Atom3 a4)
	{
		super(a1, a2, a3, a4);
	}

	/**
	 * Coefficients are reset first, so any t1 outside both case groups gives an all-zero term with
	 * energy 0.
	 */
	protected final void computeParams(AtomType t1, AtomType t2, AtomType t3, AtomType t4)
	{
		this.constant = 0;
		this.cosCoeff = 0;
		this.cos2Coeff = 0;

		int energy = 0;
		switch (t1)
		{
		case N_2:
		case N_R:
		case N_3:
		case C_2:
		case C_R:
		case O_2:
		case O_R:
			// For these planar types the energy is K(1 - cos y), which is zero when the centre
			// lies in the plane of its neighbours.
			this.constant = 1.0f;
			this.cosCoeff = -1.0f;
			this.cos2Coeff = 0.0f;
			energy = 6;
			// A C_2 or C_R centre bonded to any O_2 neighbour gets 50 instead of 6.
			if (t1 == AtomType.C_2 || t1 == AtomType.C_R)
			{
				if (t2 == AtomType.O_2 || t3 == AtomType.O_2 || t4 == AtomType.O_2)
					energy = 50;
			}
			break;
		case P_3$3:
		case As3$3:
		case Sb3$3:
		case Bi3$3:
			double ideal = Math.PI / 2.0f;
			switch (t1)
			{
			case P_3$3:
				ideal = Math.toRadians(84.4339);
				break;
			case As3$3:
				ideal = Math.toRadians(86.9735);
				break;
			case Sb3$3:
				ideal = Math.toRadians(87.7047);
				break;
			case Bi3$3:
				ideal = Math.PI / 2.0f;
				break;
			default:
				break;
			}

			this.cosCoeff = -4.0 * Math.cos(ideal);
			this.cos2Coeff = 1.0f;
			// Chosen so the energy is zero at the ideal angle: constant = 4cos²θ - cos2θ = 2cos²θ
			// + 1, and 2cos²θ + 1 - 4cos²θ + 2cos²θ - 1 = 0.
			this.constant = -1.0 * this.cosCoeff * Math.cos(ideal)
					- this.cos2Coeff * Math.cos(2.0f * ideal);
			energy = 22;
			break;
		default:
			break;
		}
		this.energy = energy;
	}

	/**
	 * Gets constant
	 *
	 * @return the double
	 */
	public final double getConstant()
	{
		return this.constant;
	}

	/**
	 * Gets cosCoeff
	 *
	 * @return the double
	 */
	public final double getCosCoeff()
	{
		return this.cosCoeff;
	}

	/**
	 * Gets cos2Coeff
	 *
	 * @return the double
	 */
	public final double getCos2Coeff()
	{
		return this.cos2Coeff;
	}
}
