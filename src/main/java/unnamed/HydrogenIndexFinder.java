/*
 * Scores a chain by the positions whose atoms the ring system finder reports as ring candidates,
 * and keeps the list compareIndices ranks lowest. When includeImplicit is set, candidates add one
 * locant per extra group on their site, and partnered non-candidates also count.
 */
package unnamed;

public final class HydrogenIndexFinder extends ScoringFunction
{
	private final RingSystemFinder atomTypeChecker;
	
	private final boolean includeImplicit;
	
	public HydrogenIndexFinder(final RingSystemFinder cidOHMatcher, final boolean includeImplicit)
	{
		this.atomTypeChecker = cidOHMatcher;
		this.includeImplicit = includeImplicit;
	}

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
		
		indices = new AtomIndexList();
		
		for(i=0; i<chain.size(); i++)
		{
			match = (AtomMatchNode)chain.get(i);
			
			if(atomTypeChecker.isRingCandidate(match.getAtom()))
			{
				if(includeImplicit)
				{
					final AtomSite site;
					
					// The site's group count sets the repeats: a site with three groups adds the
					// locant twice, and a site with one group adds none.
					site = atomTypeChecker.findSite(match.getAtom());
					
					// one locant per group on the site beyond the first
					for(j=0; j<site.getGroups().size()-1; j++)
					{
						indices.add(new Locant(i));
					}
				} else
				{
					indices.add(new Locant(i));
				}
			} else if(includeImplicit && match.getPartner() != null)
			{
				// Non-candidate atoms count only when includeImplicit is set and they have a
				// partner.
				indices.add(new Locant(i));
			}
		}
		
		return indices;
	}
}
