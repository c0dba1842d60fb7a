package unnamed;

/**
 * {@link BondTypeComparator} creates a test function which determines if two bonds are of the same
 * bond order (ignoring topology, stereo, etc.).
 */

public final class BondTypeComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link BondTypeComparator}.
	 */
	public BondTypeComparator()
	{
		super(ComparatorConstants.EQUALITY);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Bond2 bond1 = (Bond2)object1;
		Bond2 bond2 = (Bond2)object2;

		// Orders are compared with ==, and any difference gives -1, never 1, so this tests
		// equality only.
		if(bond1.getBondOrder() == bond2.getBondOrder()) return 0;
		return -1;
	}
}
