/*
 * Sorts lists longest first by subtracting sizes: sizes 3 and 5 give 5-3 = 2, which puts the
 * 5-element list first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

final class SizeDescendingComparator implements Comparator
{
	private RingSystem owner;
	
	SizeDescendingComparator(final RingSystem ringSystem)
	{
		this.owner = ringSystem;
	}
	
	public final int compare(final Object obj1, final Object obj2)
	{
		return ((ArrayList)obj2).size() - ((ArrayList)obj1).size();
	}
}
