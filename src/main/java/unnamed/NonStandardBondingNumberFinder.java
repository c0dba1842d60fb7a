/*
 * Scores a chain by the non-standard bonding numbers of its atoms, in chain order, and keeps the
 * list compareIndices ranks highest, the earliest on ties.
 */
package unnamed;

public final class NonStandardBondingNumberFinder extends ScoringFunction
{
	/**
	 * Returns the highest-ranked score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best;
		
		best = null;
		
		for(final Object score : scores)
		{
			if(best == null || ((AtomIndexList)score).compareIndices(best) > 0)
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
		
		for(final Object obj : chain)
		{
			node = (AtomMatchNode)obj;
			
			if(node.getAtom().getProperties().containsKey("iupac_nonStandardBondingNumber"))
			{
				// The property must hold a decimal integer string, or parseInt throws
				// NumberFormatException.
				indices.add(new Locant(Integer.parseInt((String)node.getAtom().getProperties().get("iupac_nonStandardBondingNumber"))));
			}
		}
		
		return indices;
	}
}
