/*
 * Scores a chain by the first element of each of its bond path triples, used as a locant, and
 * keeps the list compareIndices ranks lowest.
 */
package unnamed;

import java.util.ArrayList;

public final class BondAtomIndexFinder extends ScoringFunction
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
	
	
	
	protected final Object evaluate(final HeteroChain chain)
	{
		final ArrayList bonds;
		AtomIndexList indices;
		
		// Every bond path contributes one entry, in the order getBondPaths returns them.
		bonds = chain.getBondPaths();
		indices = new AtomIndexList();
		
		for(final Object obj : bonds)
		{
			indices.add((Locant)((Triple)obj).getFirst());
		}
		
		return indices;
	}
}
