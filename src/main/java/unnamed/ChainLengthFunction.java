package unnamed;

/**
 * Parent chain rule: the chain that, with its substituents, holds the greater number of atoms.
 */
public final class ChainLengthFunction extends ScoringFunction
{
	protected final Object combine(final Object[] scores)
	{
		int max = -1;
		for (final Object score : scores)
		{
			max = Math.max(max, (Integer) score);
		}
		return max;
	}

	protected final Object evaluate(final HeteroChain chain)
	{
		int count = 0;
		count = chain.countTotalAtoms();
		return count;
	}
}
