package unnamed;

/**
 * {@link AtomPriorityComparator} creates a test function which orders two atoms by their
 * valence.  Atoms of unknown elements are ordered last.
 */

public final class AtomPriorityComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link AtomPriorityComparator}.
	 */
	public AtomPriorityComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	private AtomPriorityComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Atom2 atom1 = (Atom2)object1;
		Atom2 atom2 = (Atom2)object2;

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
