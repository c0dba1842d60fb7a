package unnamed;

public final class AllBondIndexFinder extends ScoringFunction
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
	
	
	
	/**
	 * The score is a new AtomIndexList holding the chain's locants, so combine can rank it
	 * with compareIndices.
	 */
	protected final Object evaluate(final HeteroChain chain)
	{
		AtomIndexList indices;

		indices = new AtomIndexList();
		indices.addAll(chain.getLocants());
		return indices;
	}
}
