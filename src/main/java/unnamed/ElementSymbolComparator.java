package unnamed;

/**
 * {@link ElementSymbolComparator} creates a test function which determines the ordering of two
 * elements by their defined symbol.  The ordering used is the default natural string
 * <code>String.compareTo</code> natural ordering.
 *
 * @see Element3#getSymbol()
 */

public final class ElementSymbolComparator extends OrderedComparator
{
	/**
	 * Constructs an instance of {@link ElementSymbolComparator}.
	 */
	public ElementSymbolComparator()
	{
		this(ComparatorConstants.ORDERING);
	}
	private ElementSymbolComparator(int order)
	{
		super(order);
	}
	@Override
	public final int compareItems(Object object1, Object object2)
	{
		Element3 element1 = (Element3)object1;
		Element3 element2 = (Element3)object2;

		// Case-sensitive lexicographic order, e.g. "C" before "Ca" before "Cl" before "N".
		return element1.getSymbol().compareTo(element2.getSymbol());
	}
}
