/*
 * Scores a chain by the positions whose atoms have neighbours of one given type outside the chain,
 * and keeps the list compareIndices ranks lowest.
 */
package unnamed;

import java.util.HashMap;

public final class AtomTypeMatcher extends ScoringFunction
{
	/**
	 * Maps atoms to the type object that evaluate tests against atomType.
	 */
	private final HashMap atomTypeMap;
	private final FunctionalGroup atomType;
	
	public AtomTypeMatcher(final HashMap map, final FunctionalGroup atomType)
	{
		this.atomTypeMap = map;
		this.atomType = atomType;
	}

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
		Atom3 atom;
		AtomMatchNode node;
		AtomIndexList indices;

		indices = new AtomIndexList();
		
		for(int i=0; i<chain.size(); i++)
		{
			node = (AtomMatchNode)chain.get(i);
			atom = node.getAtom();

			for(final Object obj : atom.getBonds())
			{
				final Bond2 bond;
				final Atom3 neighbor;

				neighbor = (bond = (Bond2)obj).getOtherAtom(atom);
				
				// The map entry is checked by identity against atomType. Each qualifying neighbour
				// adds a locant, so position 2 with two such neighbours contributes 2 twice.
				if(!chain.containsAtom(neighbor) && atomTypeMap.get(neighbor) == atomType)
				{
					indices.add(new Locant(i));
				}
			}
		}
		
		return indices;
	}
}
