/*
 * Orders RingSystem objects by the locant that each one's first structure, a HeteroChain, gives to
 * its first extra structure, compared with Locant.compareWith. Both lists must be non-empty, and
 * findLocant numbers each chain on first use.
 */
package unnamed;

import java.util.Comparator;

final class PathComparator implements Comparator {
	private IupacNamer owner;
	
	PathComparator(final IupacNamer owner) {
		this.owner = owner;
	}
	
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(final Object o1, final Object o2) {
		final RingSystem ring1 = (RingSystem)o1;
		final RingSystem ring2 = (RingSystem)o2;
		
		final HeteroChain chain1 = (HeteroChain)ring1.getStructures().get(0);
		final Object atom1 = ring1.getExtraStructures().get(0);
		
		final HeteroChain chain2 = (HeteroChain)ring2.getStructures().get(0);
		final Object atom2 = ring2.getExtraStructures().get(0);
		
		final Locant loc1 = chain1.findLocant(atom1);
		final Locant loc2 = chain2.findLocant(atom2);
		
		return loc1.compareWith(loc2);
	}
}
