/*
 * Scores a chain by repeating each position once per match candidate, so more candidates make a
 * longer list, which ranks lower; keeps the list compareIndices ranks lowest.
 */
package unnamed;

public final class RingAtomIndexFinder extends ScoringFunction
{
	/**
	 * Returns the lowest-ranked score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best;
		
		best = null;
		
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
		HeteroChain chain2;
		AtomMatchNode match;
		AtomIndexList indices;
		
		chain2 = chain;

		indices = new AtomIndexList();
		
		for(int i=0; i<chain2.size(); i++)
		{
			match = (AtomMatchNode)chain2.get(i);

			// one locant per candidate
			for(int j=0; j<match.getCandidates().size(); j++)
			{
				// Position 1 with three candidates adds 1 three times; with no candidates it adds
				// nothing.
				indices.add(new Locant(i));
			}
		}
		
		return indices;
	}
}
