/*
 * Matches two atoms only when their symbols and their numbers of stereo marks agree, returning 0
 * for a match and -1 otherwise.
 */
package unnamed;

final class BlockBondComparator extends OrderedComparator
{
	public final int compareItems(final Object item1, final Object item2)
	{
		final Atom3 atom1;
		final Atom3 atom2;
		
		if(!(atom1 = (Atom3)item1).getSymbol().equals((atom2 = (Atom3)item2).getSymbol()))
		{
			return -1;
		}
		
		if(atom1.getStereoMarks().size() != atom2.getStereoMarks().size())
		{
			return -1;
		}
		
		return 0;
	}
}
