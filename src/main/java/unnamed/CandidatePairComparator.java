/*
 * Sorts Pair objects ascending by their Integer second value, so a bond with fewer possible
 * partners sorts first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders pairs by their match count, fewest first.
 */
final class CandidatePairComparator implements Comparator {
    private MatchingState matcher;

    CandidatePairComparator(final MatchingState matcher) {
        this.matcher = matcher;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        final Pair p1 = (Pair) o1;
        final Pair p2 = (Pair) o2;
        return ((Integer) p1.getSecond()).compareTo((Integer) p2.getSecond());
    }
}
