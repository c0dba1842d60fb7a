/*
 * Judges a bond pair only by the second bond's order value, returning 0 when it is at most 2 and
 * -1 otherwise.
 */
package unnamed;

final class RingBondOrderFilter extends OrderedComparator
{
	private RingBlockBondQuery owner;
	
	RingBondOrderFilter(final RingBlockBondQuery query)
	{
		this.owner = query;
	}

	public final int compareItems(final Object item1, final Object item2)
	{
		final Bond2 bond2;
		
		if((bond2 = (Bond2)item2).getBondOrder().getValue() <= 2.0F)
		{
			return 0;
		} else
		{
			return -1;
		}
	}
}
