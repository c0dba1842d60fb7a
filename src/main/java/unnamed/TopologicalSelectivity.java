package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * Topological Selectivity (T<sub>s</sub>) descriptor.
 *
 * @see TopologicalIndex
 */
public final class TopologicalSelectivity extends TopologicalIndex
{
	/** Reference information for this descriptor. */
	public static final Reference reference;
	
	// static initializer
	static
	{
		// set up the reference
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Yidong", "Yang"));
		reference.addAuthor(new Author("Hongming", "Chen"));
		reference.addAuthor(new Author("Ingemar", "Nilsson"));
		reference.addAuthor(new Author("Sorel", "Muresan"));
		reference.addAuthor(new Author("Ola", "Engkvist"));
		reference.setTitle(
			"Investigation of the Relationship between Topology " +
			"and Selectivity for Druglike Molecules");
		reference.setSource("J. Med. Chem.");
		reference.setYear(2010);
		reference.setVolume(53);
		reference.setFirstPage(7709);
		reference.setLastPage(7714);
	}
	
	private static final Unit unit3 = Unit.ONE;
	
	/**
	 * Creates the T<sub>s</sub> descriptor.
	 */
	public TopologicalSelectivity()
	{
		super(TopologicalSelectivity.unit3);
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	protected final void prepare()
	{
		
	}
	
	/**
	 * Computes the number of atoms that are not stripped as leaves and
	 * the number of non-H atoms that are stripped as leaves. The actual
	 * index value is given as the ratio of the first value to
	 * the sum of both values.
	 *
	 * <p>The leaf detection repeatedly marks every unmarked atom that has
	 * exactly one unmarked neighbor, until no more atoms are marked. Only
	 * non-H leaf atoms are counted in the second value.</p>
	 */
	@Override
	protected final void compute()
	{
		// set all atoms to unvisited
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
		{
			// The selection flag doubles as the leaf mark, so any selection state held before this
			// call is overwritten.
			a.setSelected(false);
		}
		
		// handle non-h leaf counting
		ArrayList<Atom3> terminalAtoms =
			new ArrayList<Atom3>(
				molecule.getAtoms().size());
		
		// find terminal leaves
		boolean done = false;
		// Repeats passes until a pass marks nothing. An atom marked earlier in a pass already
		// reduces the counts of later atoms in that pass.
		while(!done)
		{
			done = true;
			
			// walk over atoms
			for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
			{
				// check if the atom was visited
				if(a.isSelected()) continue;
				
				int ncount = 0;
				
				// count the neighbors that are not yet marked
				for(Bond2 b : (Iterable<Bond2>) a.getBonds())
					if(!b.getOtherAtom(a).isSelected()) ncount++;
				
				// Ring atoms and atoms with no unmarked neighbours never reach exactly 1, so they
				// stay unmarked. For a chain C1-C2-C3 in that order, C1 and C2 are marked and C3
				// is not.
				if(ncount == 1)
				{
					a.setSelected(true);
					done = false;
					// add to list
					terminalAtoms.add(a);
				}
			}
		}
		
		int leafValues = 0;
		for(Atom3 a : terminalAtoms)
		{
			if(!a.getSymbol().equals(
				Element3.HYDROGEN.getSymbol())) leafValues++;
		}
		// Unmarked hydrogens count here, while marked hydrogens count nowhere. For the chain above
		// this gives 1 / (1 + 2) = 0.333.
		int nonLeafTopologicalR = molecule.getAtoms().size() -
			terminalAtoms.size();
		
		// set the index value
		this.value = (float)nonLeafTopologicalR /
			(nonLeafTopologicalR + leafValues);
	}
}
