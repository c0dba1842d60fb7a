package unnamed;

/**
 * Parent chain rule: the substituent cited first in alphanumerical order gets the lowest locant; the locants are listed in the order their substituents are cited.
 */
public final class AlphaLocantFunction extends ScoringFunction
{
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best = null;
		for (final Object score : scores)
		{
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
		final java.util.TreeMap<String, java.util.ArrayList> cited = new java.util.TreeMap<>();
		for (int i = 0; i < chain.size(); i++)
		{
			final AtomMatchNode node = (AtomMatchNode) chain.get(i);
			for (final Object o : node.getCandidates())
			{
				final HeteroChain s = (HeteroChain) o;
				final String name = (s.getPrefix() != null ? s.getPrefix() : "") + (s.getStem() != null ? s.getStem() : "") + s.size();
				cited.computeIfAbsent(name, k -> new java.util.ArrayList()).add(chain.findLocant(node));
			}
		}
		for (final Object locants : cited.values())
		{
			indices.addAll((java.util.ArrayList) locants);
		}
		return indices;
	}
}
