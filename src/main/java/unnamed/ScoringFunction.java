package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One rule for choosing the parent chain when naming: every candidate chain gets a score, the
 * scores are combined into the best one, and only the candidates with the best score stay. A
 * candidate whose score is null is not judged by the rule and stays.
 */
public abstract class ScoringFunction {

	/** The best of the scores; by default {@link #evaluate(Object[])}. */
	protected Object combine(Object[] scores) {
		return evaluate(scores);
	}

	/** The best of the scores; by default {@link #max(Object[])}. */
	protected Object evaluate(Object[] scores) {
		return max(scores);
	}

	protected Object max(Object[] scores) {
		throw new UnsupportedOperationException(getClass().getName() + " combines no scores");
	}

	/** The score of one candidate; by default {@link #countMatches(HeteroChain)}. */
	protected Object evaluate(HeteroChain chain) {
		return countMatches(chain);
	}

	protected Object countMatches(HeteroChain chain) {
		throw new UnsupportedOperationException(getClass().getName() + " scores no chains");
	}

	private static boolean same(Object score, Object best) {
		if (score instanceof AtomIndexList && best instanceof AtomIndexList) {
			return ((AtomIndexList) score).compareIndices((AtomIndexList) best) == 0;
		}
		return score.equals(best);
	}

	/** Keeps in the list only the candidates with the best score. */
	public final void score(List structures) {
		if (structures.size() < 2) return;
		Object[] scores = new Object[structures.size()];
		ArrayList<Object> judged = new ArrayList<Object>();
		for (int i = 0; i < scores.length; i++) {
			scores[i] = evaluate((HeteroChain) structures.get(i));
			if (scores[i] != null) judged.add(scores[i]);
		}
		if (judged.isEmpty()) return;
		Object best = combine(judged.toArray());
		if (best == null) return;
		for (int i = scores.length - 1; i >= 0; i--) {
			if (scores[i] != null && !same(scores[i], best)) structures.remove(i);
		}
	}

	/** Same as {@link #score(List)}. */
	public final void filter(List structures) {
		score(structures);
	}

	/** Same as {@link #score(List)}. */
	public final void find(List structures) {
		score(structures);
	}
}
