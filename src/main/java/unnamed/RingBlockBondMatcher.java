/*
 * Matches atoms when the second carries the ring block property for the owner's ringBlockId and
 * both share a symbol; returns 0 then and -1 otherwise.
 */
package unnamed;

final class RingBlockBondMatcher extends OrderedComparator
{
	private RingBlockBondQuery owner;
	
	RingBlockBondMatcher(final RingBlockBondQuery query)
	{
		this.owner = query;
	}

	public final int compareItems(final Object item1, final Object item2)
	{
		final Atom3 atom1;
		final Atom3 atom2;
		
		atom1 = (Atom3)item1;
		atom2 = (Atom3)item2;
		
		if(!atom2.getProperties().containsKey("iupac_ringBlock"+owner.ringBlockId))
		{
			return -1;
		}
		
		if(!atom1.getSymbol().equals(atom2.getSymbol()))
		{
			return -1;
		}
		
		return 0;
	}
}
