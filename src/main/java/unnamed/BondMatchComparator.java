/*
 * Matches bonds with equal mark counts when both carry a wedge mark, or when neither does and
 * their orders are equal; returns 0 then and -1 otherwise.
 */
package unnamed;

final class BondMatchComparator extends OrderedComparator
{
	public final int compareItems(final Object item1, final Object item2)
	{
		final Bond2 bond1;
		final Bond2 bond2;
		
		bond1 = (Bond2)item1;
		bond2 = (Bond2)item2;
		
		if(bond1.getMarks().size() != bond2.getMarks().size())
		{
			return -1;
		}
		
		if(bond1.getBondOrder() == bond2.getBondOrder() && !bond1.hasWedgeMark() && !bond2.hasWedgeMark() || bond1.hasWedgeMark() && bond2.hasWedgeMark())
		{
			return 0;
		}

		return -1;
	}
}
