/*
 * Scores a chain by its non-carbon positions, each locant carrying a sublocant for the element's
 * rank in HeteroChain.elementOrder, and keeps the list compareIndices ranks lowest.
 */
package unnamed;

public final class NonCarbonIndexFinder extends ScoringFunction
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
		AtomIndexList indices;
		AtomMatchNode match;
		int i, j;
		Element3 element;
		
		indices = new AtomIndexList();
		
		for(i=0; i<chain.size(); i++)
		{
			if((element = ElementTable.elementsBySymbol.get((match = (AtomMatchNode)chain.get(i)).getAtom().getSymbol())) != Element3.CARBON)
			{
				// elements missing from the order rank last
				if((j = HeteroChain.elementOrder.indexOf(element)) == -1)
				{
					j = 1000;
				}
				
				// Position i is the value and the rank is the sublocant, so lists with the same
				// positions are then split by Locant.compareWith.
				indices.add(new Locant(i, new Locant(j)));
			}
		}
		
		return indices;
	}
}
