package unnamed;

/**
 * Chooses among the numberings of an ortho-fused parent: the one that runs round the outside, which
 * gives the fusion atoms locants as high as possible, as the orientation rules give for the acenes,
 * phenes and helicenes. Phenanthrene keeps its own numbering, the fusion atoms as low as possible.
 */
public final class HelicenNaming extends ScoringFunction {

	private final boolean helicene;
	private boolean lowest;

	public HelicenNaming(boolean helicene) {
		this.helicene = helicene;
	}

	@Override
	protected final Object combine(Object[] scores) {
		AtomIndexList best = null;
		for (Object score : scores) {
			int c = best == null ? 0 : ((AtomIndexList) score).compareIndices(best);
			if (best == null || (lowest ? c < 0 : c > 0))
				best = (AtomIndexList) score;
		}
		return best;
	}

	@Override
	protected final Object evaluate(HeteroChain chain) {
		lowest = !helicene && "phenanthren".equals(chain.getStem());
		AtomIndexList indices = new AtomIndexList();
		for (int i = 0; i < chain.size(); i++) {
			AtomMatchNode node = (AtomMatchNode) chain.get(i);
			if (node.getAtom().getStereoMarks().size() > 1)
				indices.add(chain.findLocant(node));
		}
		return indices;
	}
}
