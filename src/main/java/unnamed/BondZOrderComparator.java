package unnamed;

/**
 * {@link BondZOrderComparator} creates a test function that determines the order of drawing of two
 * bonds based on a z_order property.  Bonds with no z_order property defined are assumed to have
 * weight -1.  Bonds with higher z_order weight are drawn later.
 */

public final class BondZOrderComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link BondZOrderComparator}.
	 */
	public BondZOrderComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	private BondZOrderComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Bond2 bond1 = (Bond2)object1;
		Bond2 bond2 = (Bond2)object2;

		// A present z_order must be a decimal integer string, or parsing throws.
		int z_order1 = (bond1.getProperties().containsKey("z_order"))?
			Integer.parseInt((String)bond1.getProperties().get("z_order")):-1;
		int z_order2 = (bond2.getProperties().containsKey("z_order"))?
			Integer.parseInt((String)bond2.getProperties().get("z_order")):-1;

		// A missing z_order counts as -1, so such bonds sort before z_order 0 and are drawn first.
		return z_order1 - z_order2;
	}
}
