/*
 * Matches bonds when both carry wedge marks, or when neither does and their order values are
 * equal; returns 0 then and -1 otherwise.
 */
package unnamed;

final class RingBondComparator extends OrderedComparator
{
	public final int compareItems(final Object item1, final Object item2)
	{
		final Bond2 bond1;
		final Bond2 bond2;
		
		bond1 = (Bond2)item1;
		bond2 = (Bond2)item2;

		if(bond1.getBondOrder().getValue() != bond2.getBondOrder().getValue() || bond1.hasWedgeMark() || bond2.hasWedgeMark())
		{
			if(!bond1.hasWedgeMark() || !bond2.hasWedgeMark())
			{
				return -1;
			}
		}
		
		return 0;
	}
}
