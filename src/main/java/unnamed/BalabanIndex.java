package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * <p>{@link BalabanIndex} calculates the Balaban index of a molecule using the
 * formula defined in the cited article. This makes use of the distance sums
 * and the number of circuits.</p>
 */

public final class BalabanIndex extends TopologicalIndex
{
	/**
	 * The default level unit values.
	 */
	private static final Unit dimensionless = Unit.ONE;

	
	/**
	 * The Balaban reference
	 *
	 * @see Citation
	 */
	public static final Citation reference;

	/**
	 * Stores a static instance of {@link DistanceMatrix}
	 *
	 * @see DistanceMatrix
	 */
	private static final DistanceMatrix distanceMatrixBuilder =
		new DistanceMatrix();

	static
	{
		// initialize the Balaban reference
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);

		// add the author of the reference
		reference.addAuthor(new Author("Alexandru", "T", "Balaban"));

		// add the title of the reference
		reference.setTitle("Highly Discriminating Distance-Based Topological Index");

		// add the journal
		reference.setJournal("Chem. Phys. Lett.");

		// add the date
		reference.setYear(1982);

		// add the volume number
		reference.setVolume(89);

		// add the begin page number
		reference.setFirstPage(399);

		// add the end page number
		reference.setLastPage(404);
	}

	/**
	 * Constructs an instance of <code>BalabanIndex</code>.
	 */
	public BalabanIndex()
	{
		super(dimensionless);
	}

	/**
	 * Configures the presets required before the process is fired off.
	 */
	@Override
	protected final void configure()
	{
		// Hydrogens are collapsed first, so distances and bonds cover the graph left after
		// collapsing.
		normalizeSecond = true;
	}

	/**
	 * Calculates the Balaban index for the attached molecule.
	 */
	@Override
	protected final void calculate()
	{
		// J = m / (m - n + 2) times the sum over bonds of 1 / sqrt(Di * Dj), with m bonds, n atoms
		// and Di the distance row sum of atom i.
		Molecule3 attachedMolecule = molecule;

		// compute the distance matrix
		Matrix distanceMatrix = distanceMatrixBuilder.compute(
			attachedMolecule);

		// initialize the data we will use
		int[] distanceSum = new int[attachedMolecule.getAtoms().size()];

		// get the sum of the distances...
		for(int outerCount = 0; outerCount < distanceSum.length; outerCount++)
		{
			// ...for every atom
			for(int innerCount = 0; innerCount < distanceSum.length; innerCount++)
			{
				// add up the total distance of every atom
				distanceSum[outerCount] += distanceMatrix.get(
					outerCount, innerCount);
			}
		}

		// use Balaban's formula to determine the index
		for(Bond2 nativeBond: (ArrayList<Bond2>)molecule.getBonds())
		{
			// e.g. propane without hydrogens: row sums 3, 2, 3; two bonds each add 1/sqrt(6); the
			// multiplier 2 / (2 - 3 + 2) = 2 gives about 1.633.
			int atom1Index = molecule.getAtoms().indexOf(nativeBond.getAtom1());
			int atom2Index = molecule.getAtoms().indexOf(nativeBond.getAtom2());

			// sum up the Balaban values
			value += 1.0f / (float)Math.sqrt(distanceSum[atom1Index] * distanceSum[atom2Index]);
		}

		// apply the multiplier to calculate the final index value
		value *= ((float)molecule.getBonds().size() / (molecule.getBonds().size() -
			distanceSum.length + 2));
	}
}
