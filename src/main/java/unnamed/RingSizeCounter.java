package unnamed;

/**
 * Parent chain rule: the chain with the greater number of ring atoms.
 */
public final class RingSizeCounter extends ScoringFunction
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
		for (int i = 0; i < chain.size(); i++)
		{
			if (!((AtomMatchNode) chain.get(i)).getAtom().getStereoMarks().isEmpty())
			{
				count++;
			}
		}
		return count;
	}
}
