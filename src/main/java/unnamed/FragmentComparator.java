/*
 * Orders fused groups by their number of sites. Ties are broken by the size of the first structure
 * of each ring system when RingSystem.hydroMode is set, and otherwise by parent name, then
 * resolved name.
 */
package unnamed;

import java.util.Comparator;

final class FragmentComparator implements Comparator
{	
	public final int compare(final Object obj1, final Object obj2)
	{
		final FusedGroup fragment1, fragment2;
		final String name1, name2;
		
		fragment1 = (FusedGroup)obj1;
		fragment2 = (FusedGroup)obj2;

		if(fragment1.getSites().size() != fragment2.getSites().size())
		{
			return fragment1.getSites().size() - fragment2.getSites().size();
		}

		// The static hydroMode flag switches the tie rule for every comparison made while it is
		// set.
		if(RingSystem.hydroMode)
		{
			return ((HeteroChain)fragment1.getRingSystem().getStructures().get(0)).size() - ((HeteroChain)fragment2.getRingSystem().getStructures().get(0)).size();
		}

		name1 = fragment1.getRingSystem().getParentName();
		name2 = fragment2.getRingSystem().getParentName();

		if(name1.equals(name2))
		{
			return RingSystem.resolveName(fragment1.getRingSystem()).compareTo(RingSystem.resolveName(fragment2.getRingSystem()));
		}

		return name1.compareTo(name2);
	}
}
