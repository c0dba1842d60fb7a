/*
 * Scores a chain by the positions whose atoms bond to mapped atoms outside the chain, optionally
 * skipping neighbours of one element, and keeps the list compareIndices ranks lowest.
 */
package unnamed;

import java.util.HashMap;

public final class BondedAtomMatcher extends ScoringFunction
{
	/**
	 * The atoms to match.
	 */
	private final HashMap atomMap;
	
	/**
	 * Neighbours whose symbol matches this entry's element are not counted.
	 */
	private final Triple excludedBond;
	
	public BondedAtomMatcher(final HashMap map, final Triple excludedBond)
	{
		this.atomMap = map;
		this.excludedBond = excludedBond;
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
				
				// Only neighbours outside the chain that are keys of atomMap count. Each one adds
				// a locant for position i, so one atom can contribute several.
				if(!chain.containsAtom(neighbor) && atomMap.containsKey(neighbor))
				{
					// A null excludedBond turns off the symbol filter; otherwise its third element
					// must be an Element3.
					if(excludedBond == null || !((Element3)excludedBond.getThird()).getSymbol().equals(neighbor.getSymbol()))
					{
						indices.add(new Locant(i));
					}
				}
			}
		}
		
		return indices;
	}
}
