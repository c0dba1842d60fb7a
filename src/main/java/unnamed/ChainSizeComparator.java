/*
 * Orders HeteroChain objects by size, largest first: compare casts its arguments in swapped order
 * and returns the second's size minus the first's.
 */
package unnamed;

import java.util.Comparator;

final class ChainSizeComparator implements Comparator {
	private IupacNamer owner;
	
	ChainSizeComparator(final IupacNamer owner) {
		this.owner = owner;
	}
	
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(final Object o1, final Object o2) {
		final HeteroChain chain1 = (HeteroChain)o2;
		final HeteroChain chain2 = (HeteroChain)o1;
		
		return chain1.size() - chain2.size();
	}
}
