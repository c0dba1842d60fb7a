/*
 * Orders atom sites by the other fused groups on them, in reverse. Each site's groups, minus the
 * given fragment, are sorted by RingSystem.ringOrder, and the names of the first group decide,
 * with higher names first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class FragmentPairComparator implements Comparator
{
	private final FusedGroup fragment;
	
	public FragmentPairComparator(final FusedGroup fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Compares the two sites, sans the fragment being processed
	 */
	public final int compare(final Object obj1, final Object obj2)
	{
		final AtomSite site1, site2;
		final ArrayList groups1, groups2;
		String name1, name2;
		
		site1 = (AtomSite)obj1;
		site2 = (AtomSite)obj2;
		
		// the other groups on each site
		groups1 = new ArrayList(site1.getGroups());
		// Copies are taken so that removing the fragment and sorting leave the sites' own lists
		// untouched.
		groups2 = new ArrayList(site2.getGroups());
		groups1.remove(fragment);
		groups2.remove(fragment);
		
		Collections.sort(groups1, RingSystem.ringOrder);
		Collections.sort(groups2, RingSystem.ringOrder);

		// Each site needs at least one group besides the fragment, or get(0) throws.
		name1 = ((FusedGroup)groups1.get(0)).getRingSystem().getParentName();
		name2 = ((FusedGroup)groups2.get(0)).getRingSystem().getParentName();

		// ordering is reversed relative to the fragment comparison
		if(name1.equals(name2))
		{
			return RingSystem.resolveName(((FusedGroup)groups2.get(0)).getRingSystem()).compareTo(RingSystem.resolveName(((FusedGroup)groups1.get(0)).getRingSystem()));
		}
		
		return name2.compareTo(name1);
	}
}
