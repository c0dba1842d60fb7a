package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * {@link RandicIndex} creates a calculation strategy that returns the Randic molecular branching 
 * index.
 */

public final class RandicIndex extends TopologicalIndex
{
	/**
	 * The default level unit values.
	 */
	private static final Unit dimensionless = Unit.ONE;

	
	/**
	 * The reference to the journal article defining the index
	 *
	 * @see Citation
	 */
	public static final Citation reference;

	static
	{
		// initialize the reference
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);

		// add the author of the reference
		reference.addAuthor(new Author("Milan", "Randić"));

		// add the title of the reference
		reference.setTitle("On Characterization of Molecular Branching");

		// add the journal
		reference.setJournal("J. Am. Chem. Soc.");

		// add the date
		reference.setYear(1975);

		// add the volume number
		reference.setVolume(97);

		// add the begin page number
		reference.setFirstPage(6609);

		// add the end page number
		reference.setLastPage(6615);
	}

	/**
	 * Constructs an instance of {@link RandicIndex}.
	 */
	public RandicIndex()
	{
		// Hydrogens are not collapsed; bonds to hydrogen are skipped and degrees count only
		// non-hydrogen neighbours, e.g. ethane's carbon-carbon bond adds 1 / sqrt(1 * 1) = 1.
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
	 * Calculates the Randic molecular branching index.
	 */
	@Override
	protected final void calculate()
	{
		// evaluate the bonds of the molecule
		for(Bond2 nativeBond: (ArrayList<Bond2>)molecule.getBonds())
		{
			// ignore hydrogens
			if(nativeBond.getAtom1().getSymbol().equals(Element3.HYDROGEN.getSymbol()) ||
				nativeBond.getAtom2().getSymbol().equals(Element3.HYDROGEN.getSymbol()));
			
			else
			{
				// add 1 / sqrt(degree1 * degree2), counting only non-hydrogen neighbors
				value += 1 / Math.sqrt((nativeBond.getAtom1().getBonds().size() -
					nativeBond.getAtom1().countHydrogenNeighbors()) *
					(nativeBond.getAtom2().getBonds().size() - nativeBond.getAtom2().
					countHydrogenNeighbors()));
			}
		}
	}
}
