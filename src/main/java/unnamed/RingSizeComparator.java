package unnamed;

/**
 * {@link RingSizeComparator} creates a test function which determines the ordering of two 
 * rings by number of bonds.
 */

public final class RingSizeComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link RingSizeComparator}.
	 */
	public RingSizeComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	public RingSizeComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Ring ring1 = (Ring)object1;
		Ring ring2 = (Ring)object2;

		// Rings with fewer bonds sort first, e.g. a 5-bond ring before a 6-bond ring.
		return ring1.getBonds().size() - ring2.getBonds().size();
	}
}
