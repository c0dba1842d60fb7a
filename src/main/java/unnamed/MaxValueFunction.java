/*
 * Scores a chain by its size; combine returns the largest size, or -1 for an empty array.
 */
package unnamed;

public final class MaxValueFunction extends ScoringFunction
{
	/**
	 * Returns the largest score.
	 */
	protected final Object combine(final Object[] scores)
	{
		int max = -1;
		Integer i;
		
		for(final Object obj : scores)
		{
			if((i = (Integer)obj) > max)
			{
				max = i;
			}
		}
		
		return max;
	}
	
	
	
	protected final Object evaluate(HeteroChain chain)
	{
		return chain.size();
	}
}
