/*
 * Scores a chain by the locants of its double bonds and keeps the list compareIndices ranks
 * lowest.
 */
package unnamed;

import java.util.ArrayList;

public final class DoubleBondIndexFinder extends ScoringFunction
{
	/**
	 * Returns the lowest-ranked score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best = null;
		
		for(final Object score : scores)
		{
			if(best == null || ((AtomIndexList)score).compareIndices(best) < 0)
			{
				best = (AtomIndexList)score;
			}
		}
		
		return best;
	}
	
	
	
	protected final Object evaluate(HeteroChain chain)
	{
		final ArrayList bonds;
		Triple triple;
		AtomIndexList indices;
		
		bonds = chain.getBondPaths();
		indices = new AtomIndexList();
		
		for(final Object obj : bonds)
		{
			triple = (Triple)obj;
			
			// The second triple element is the bond order, and only order 2 adds the first
			// element, the locant.
			if(((Integer)triple.getSecond()).intValue() == 2)
			{
				indices.add((Locant)triple.getFirst());
			}
		}
		
		return indices;
	}
}
