package unnamed;

/**
 * {@link BondAtomOrderComparator} creates a test function which determines the order of two bonds
 * by the positions of their atoms in the atom list.  The atoms ordering is determined by the
 * provided sort order.
 *
 * @see SortOrder
 */

public final class BondAtomOrderComparator extends OrderedComparator
{
	/**
	 * Stores the current sort order
	 * 
	 * @see SortOrder
	 */
	private final int direction;

	/**
	 * Constructs an instance of {@link BondAtomOrderComparator} that sorts atoms in the specified
	 * direction (see {@link SortOrder}).
	 *
	 * @param direction The sort direction, specified by a constant value in {@link SortOrder}
	 */
	public BondAtomOrderComparator(int direction)
	{
		this(direction, ComparatorConstants.ORDERING);
	}
	private BondAtomOrderComparator(int direction, int order)
	{
		super(order);
		this.direction = direction;
	}
	/**
	 * Compares the atom order of two bonds
	 *
	 * @param object1 The first bond of the comparison
	 * @param object2 The second bond of the comparison
	 *
	 * @return An integer value representing the results of the comparison
	 */
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Bond2 bond1 = (Bond2)object1;
		Bond2 bond2 = (Bond2)object2;

		Atom3 atom1Out;
		Atom3 atom1In;
		Atom3 atom2Out;
		Atom3 atom2In;

		// Only ASCENDING keys a bond by atom1 first; any other direction value swaps the two ends.
		if(direction == SortOrder.ASCENDING)
		{
			atom1Out = bond1.getAtom1();
			atom1In = bond1.getAtom2();

			atom2Out = bond2.getAtom1();
			atom2In = bond2.getAtom2();
		}

		else
		{
			atom1Out = bond1.getAtom2();
			atom1In = bond1.getAtom1();

			atom2Out = bond2.getAtom2();
			atom2In = bond2.getAtom1();
		}

		// get the index of the first atom of the first bond
		int atom1OutIndex = atom1Out.getModel().getAtoms().indexOf(atom1Out);

		// get the index of the second atom of the first bond
		int atom1InIndex = atom1In.getModel().getAtoms().indexOf(atom1In);

		// get the index of the first atom of the second bond
		int atom2OutIndex = atom2Out.getModel().getAtoms().indexOf(atom2Out);

		// get the index of the second atom of the second bond
		int atom2InIndex = atom2In.getModel().getAtoms().indexOf(atom2In);

		// Bonds sharing the leading atom are ordered by the other end, e.g. other-end indices 5
		// and 2 give 3, so the second bond sorts first.
		if(atom1OutIndex == atom2OutIndex) return atom1InIndex - atom2InIndex;
		return atom1OutIndex - atom2OutIndex;
	}
}
