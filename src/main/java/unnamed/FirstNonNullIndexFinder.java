/*
 * Scores a chain by its multiplier's value, or null when it has none, and keeps the lowest-ranked
 * non-null list, or null if every score is null.
 */
package unnamed;

public final class FirstNonNullIndexFinder extends ScoringFunction
{
	/**
	 * Returns the lowest-ranked non-null score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best;
		AtomIndexList indices;
		
		best = null;
		
		for(final Object score : scores)
		{
			indices = (AtomIndexList)score;
			
			if(indices != null)
			{
				if(best == null || indices.compareIndices(best) < 0)
				{
					best = indices;
				}
			}
		}
		
		return best;
	}
	
	
	
	protected final Object evaluate(final HeteroChain chain)
	{
		if(chain.getMultiplier() == null)
		{
			return null;
		}
		
		// combine casts this value to AtomIndexList, so it must be one.
		return chain.getMultiplier().getValue();
	}
}
