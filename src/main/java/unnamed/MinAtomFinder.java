/*
 * Scores a chain by the locant of one fixed atom and keeps the locant that Locant.compareWith
 * ranks lowest, the earliest on ties.
 */
package unnamed;

public final class MinAtomFinder extends ScoringFunction
{
	private final Atom3 atom;

	public MinAtomFinder(final Atom3 atom)
	{
		this.atom = atom;
	}

	/**
	 * Returns the lowest-ranked score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		Locant best = null;

		for(final Object score : scores)
		{
			if(best == null || ((Locant)score).compareWith(best) < 0)
			{
				best = (Locant)score;
			}
		}
		
		return best;
	}
	
	
	
	protected final Object evaluate(final HeteroChain chain)
	{
		return chain.findLocant(this.atom);
	}
}
