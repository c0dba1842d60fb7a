/*
 * Scores a chain by the locants of its atoms that carry a non-standard bonding number property,
 * and keeps the list compareIndices ranks lowest.
 */
package unnamed;

public final class NonStandardBondingFinder extends ScoringFunction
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
		AtomMatchNode node;
		AtomIndexList indices;
		
		indices = new AtomIndexList();
		
		for(int i=0; i<chain.size(); i++)
		{
			node = (AtomMatchNode)chain.get(i);
			
			if(node.getAtom().getProperties().containsKey("iupac_nonStandardBondingNumber"))
			{
				// The locant comes from chain.findLocant, not from the loop index.
				indices.add(chain.findLocant(node));
			}
		}
		
		return indices;
	}
}
