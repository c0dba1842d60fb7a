/*
 * Matches an atom pair when the second atom carries the ring block property for the owner's
 * ringBlockId, returning 0, and -1 otherwise.
 */
package unnamed;

final class RingBlockIdMatcher extends OrderedComparator
{
	private RingBlockByIdQuery owner;
	
	RingBlockIdMatcher(final RingBlockByIdQuery query)
	{
		super();
		this.owner = query;
	}

	public final int compareItems(final Object item1, final Object item2)
	{
		if(!((Atom3)item2).getProperties().containsKey("iupac_ringBlock"+owner.ringBlockId))
		{
			return -1;
		} else
		{
			return 0;
		}
	}
}
