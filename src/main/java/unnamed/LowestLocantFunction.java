/*
 * Scores a chain by its list of locants, and among several scores keeps the one that compares
 * lowest.
 */
package unnamed;

/**
 * Parent chain rule: the substituents, together, get locants as low as possible.
 */
public final class LowestLocantFunction extends ScoringFunction
{
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best = null;
		for (final Object score : scores)
		{
			// A later score replaces the best only if it is strictly lower, so a tie keeps the
			// earlier score.
			if (best == null || ((AtomIndexList) score).compareIndices(best) < 0)
			{
				best = (AtomIndexList) score;
			}
		}
		return best;
	}

	protected final Object evaluate(final HeteroChain chain)
	{
		final AtomIndexList indices = new AtomIndexList();
		for (int i = 0; i < chain.size(); i++)
		{
			final AtomMatchNode node = (AtomMatchNode) chain.get(i);
			for (int j = 0; j < node.getCandidates().size(); j++)
			{
				// The node's locant is added once for each of its candidates.
				indices.add(chain.findLocant(node));
			}
		}
		return indices;
	}
}
