package unnamed;

/**
 * Chooses among the numberings of an ortho-fused parent: the fusion atoms get locants as low as
 * possible, and for a helicene, whose numbering runs round the outside, as high as possible.
 */
public final class HelicenNaming extends ScoringFunction {

	private final boolean helicene;

	public HelicenNaming(boolean helicene) {
		this.helicene = helicene;
	}

	@Override
	protected final Object combine(Object[] scores) {
		AtomIndexList best = null;
		for (Object score : scores) {
			int c = best == null ? 0 : ((AtomIndexList) score).compareIndices(best);
			if (best == null || (helicene ? c > 0 : c < 0))
				best = (AtomIndexList) score;
		}
		return best;
	}

	@Override
	protected final Object evaluate(HeteroChain chain) {
		AtomIndexList indices = new AtomIndexList();
		for (int i = 0; i < chain.size(); i++) {
			AtomMatchNode node = (AtomMatchNode) chain.get(i);
			if (node.getAtom().getStereoMarks().size() > 1)
				indices.add(chain.findLocant(node));
		}
		return indices;
	}
}
