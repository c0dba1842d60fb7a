package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * {@link BioavailabilityScore} calculates the Martin bioavailability score according to the
 * reference cited.
 */

public final class BioavailabilityScore extends TopologicalIndex
{
	/**
	 * The default level unit values.
	 */
	private static final Unit dimensionless = Unit.ONE;

	
	/**
	 * The Martin reference
	 *
	 * @see Citation
	 */
	public static final Citation reference;

	/**
	 * A static instance of {@link PolarSurfaceArea}.
	 */
	private static final PolarSurfaceArea surfaceAreaCalculator = new PolarSurfaceArea();

	/**
	 * A static instance of {@link LipinskiRuleOfFive}.
	 */
	private static final LipinskiRuleOfFive countCalculator = new LipinskiRuleOfFive();

	static
	{
		// initialize the Martin reference
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);

		// add the author of the reference
		reference.addAuthor(new Author("Yvonne", "C", "Martin"));

		// add the title of the reference
		reference.setTitle("A Bioavailability Score");

		// add the journal
		reference.setJournal("J. Med. Chem.");

		// add the date
		reference.setYear(2005);

		// add the volume number
		reference.setVolume(48);

		// add the begin page number
		reference.setFirstPage(3164);

		// add the end page number
		reference.setLastPage(3170);
	}

	/**
	 * Constructs an instance of <code>BioavailabilityScore</code>.
	 */
	public BioavailabilityScore()
	{
		// configure sets no presets, so the molecule is scored as given. A net negative charge
		// scores by polar surface area: 0.85 up to 75, 0.56 below 150, else 0.11; otherwise 0.55
		// with no Lipinski violations and 0.17 with any.
		super(dimensionless);
	}

	/**
	 * Configures the presets required before the process is fired off.
	 */
	@Override
	protected final void configure()
	{
		// nothing to configure
	}

	/**
	 * Calculates the index for the attached molecule.
	 */
	@Override
	protected final void calculate()
	{
		// sum up the formal charges of all atoms
		float charge = 0;

		// iterate through the molecule's atoms while adjusting for charge
		for(Atom3 nativeAtom: (ArrayList<Atom3>)molecule.getAtoms())
			charge += nativeAtom.getFormalCharge();

		// negative charges
		if(charge < 0)
		{
			// get the polar surface area
			float polarSurfaceArea = surfaceAreaCalculator.evaluateOn(molecule);

			// determine the applicable score
			if(polarSurfaceArea <= 75)
				value = 0.85f;

			else if(polarSurfaceArea < 150)
				value = 0.56f;

			else
				// last case (greater than or equal to 150)
				value = 0.11f;
		}

		else
		{
			// the preferred number of Lipinski rule counts is zero
			int ruleCount = countCalculator.countViolations(molecule);

			// determine which score applies here
			value = ruleCount == 0 ? 0.55f: 0.17f;
		}
	}
}
