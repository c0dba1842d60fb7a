/*
 * Ranks two ligand branches of an atom tree for the priority resolver it is built with. It first
 * compares the two root atoms under the resolver's current rule and then their children,
 * highest-ranked first. Next it compares counts of non-hydrogen children, then hydrogen totals,
 * and only then recurses into the children pair by pair. It reads the resolver's package fields
 * (sorting, isTrialSwap, level), so it gives meaningful results only while
 * CipResolver.compareItems has set them.
 */
package unnamed;

import java.util.Comparator;

final class BranchComparator implements Comparator
{
	private CipResolver resolver;
	
	private int compareBranches(final AtomTreeNode a, final AtomTreeNode b)
	{
		// branches at depth 7 are not ranked against each other
		if (a.getDepth() == 7 || b.getDepth() == 7)
		{
			return 0;
		}
		
		// While the resolver sorts, nodes are expanded on demand (never during a trial swap) and
		// their children sorted with this comparator. Ascending order leaves the highest-ranked
		// child last, which is why the loops below index from the end.
		if (resolver.sorting)
		{
			if (!resolver.isTrialSwap)
			{
				if (!a.isExpanded())
				{
					a.expandWithDuplicates(); 
				}
				if (!b.isExpanded())
				{
					b.expandWithDuplicates(); 
				}
			}
			
			a.getChildren().sort(this);
			b.getChildren().sort(this);
		}
		
		int result = resolver.compareByRule(a.getElement(), b.getElement(), resolver.level, a, b);
		
		if (result == 0)
		{
			final int maxSize = Math.min(a.getChildren().size(), b.getChildren().size());
			for (int i = 0; i < maxSize; i++)
			{
				// Pairs children from the end: with 3 and 2 children, indexes (2,1) then (1,0) are
				// compared, so extra low-ranked children are ignored.
				final AtomTreeNode child1 = (AtomTreeNode) a.getChildren().get(a.getChildren().size() - 1 - i);
				final AtomTreeNode child2 = (AtomTreeNode) b.getChildren().get(b.getChildren().size() - 1 - i);
				
				if ((result = resolver.compareByRule(child1.getElement(), child2.getElement(), resolver.level, child1, child2)) != 0)
				{
					return result;
				}
			}
			
			// Duplicate nodes count as having no hydrogens.
			final int hydrogenCount1 = a.isDuplicate() ? 0 
					: a.getElement().countHydrogenNeighbors();
			final int hydrogenCount2 = b.isDuplicate() ? 0 
					: b.getElement().countHydrogenNeighbors();
			
			// Compares non-hydrogen child counts: 3 children with 1 hydrogen neighbour (2) against
			// 3 with none (3) gives -1.
			if ((result = a.getChildren().size() - hydrogenCount1 - 
					(b.getChildren().size() - hydrogenCount2)) != 0)
			{
				return result;
			}
			
			if ((result = (a.isDuplicate() ? 0 : a.getElement().getImplicitHydrogens() 
					+ hydrogenCount1) - (b.isDuplicate() ? 0 
					: b.getElement().getImplicitHydrogens() + hydrogenCount2)) != 0)
			{
				return result;
			}
			
			// Recursion happens only after every shallow test has tied, and stops at the first
			// differing child pair.
			for (int i = 0; i < maxSize; i++)
			{
				if ((result = compareBranches((AtomTreeNode) a.getChildren().get(a.getChildren().size() 
						- 1 - i), (AtomTreeNode) b.getChildren().get(b.getChildren().size() - 1 - i))) != 0)
				{
					return result;
				}
			}
		}
		return result;
	}

	@Override
	public final int compare(final Object a, final Object b)
	{
		return compareBranches((AtomTreeNode)a, (AtomTreeNode)b);
	}
	
	BranchComparator(final CipResolver resolver)
	{
		this.resolver = resolver;
	}
}
