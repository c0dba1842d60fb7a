/*
 * Scores a chain by its attachment index count; combine returns the smallest, or Integer.MAX_VALUE
 * for an empty array.
 */
package unnamed;

public final class MinValueFunction extends ScoringFunction
{
	/**
	 * Returns the smallest score.
	 */
	protected final Object combine(final Object[] scores)
	{
		int min = Integer.MAX_VALUE;
		Integer i;
		
		for(final Object obj : scores)
		{
			if((i = (Integer)obj) < min)
			{
				min = i;
			}
		}
		
		return min;
	}
	
	
	
	protected final Object evaluate(final HeteroChain chain)
	{
		return chain.countAttachmentIndex();
	}
}
