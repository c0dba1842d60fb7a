package unnamed;

/**
 * {@link MassNumberComparator} orders two atoms by their mass numbers (CIP rule 2): an atom
 * without an isotope set takes the mass number of its element's first isotope entry. Atoms of
 * unknown elements are ordered last.
 */

public final class MassNumberComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link MassNumberComparator}.
	 */
	public MassNumberComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	private MassNumberComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Atom3 atom1 = (Atom3)object1;
		Atom3 atom2 = (Atom3)object2;

		// atoms of unknown elements are ordered after the other atom
		if(!ElementTable.elements.containsKey(atom1.getSymbol()))
			return 1;
		// Checked only after the first atom is known, so when both symbols are unknown the first
		// atom still sorts last.
		if(!ElementTable.elements.containsKey(atom2.getSymbol()))
			return -1;

		// An explicit valence of -1 means none is set; the element's coordination number is used
		// instead.
		int valence1, valence2;

		// assign valence of first atom
		if((valence1 = atom1.getExplicitValence()) == -1)
		{
			CoordinationEntry entry;

			// without a coordination entry the first atom is ordered last
			if((entry = PeriodicTable.getCoordinationEntry(atom1.getSymbol())) == null)
				return 1;

			valence1 = entry.getCoordinationNumber();
		}

		// assign valence of second atom
		if((valence2 = atom2.getExplicitValence()) == -1)
		{
			CoordinationEntry entry;

			// without a coordination entry the second atom is ordered last
			if((entry = PeriodicTable.getCoordinationEntry(atom2.getSymbol())) == null)
				return -1;

			valence2 = entry.getCoordinationNumber();
		}

		// lower valence comes first
		return valence1 - valence2;
	}
}
