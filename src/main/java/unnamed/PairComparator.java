package unnamed;

import java.util.Comparator;

/**
 * Orders atom triples by their integer third entry in ascending order. The tag in the second entry
 * never changes the result.
 */
final class PairComparator implements Comparator<Triple<Atom3, PairTag, Integer>> {

    @Override
    public final int compare (Triple<Atom3, PairTag, Integer> atomPair1,
        Triple<Atom3, PairTag, Integer> atomPair2) {
        if (atomPair1.getThird() != atomPair2.getThird()) return atomPair1.getThird().compareTo(
          atomPair2.getThird());
        // the tags carry no order, so pairs with equal third entries compare as equal
        PairTag tag1 = atomPair1.getSecond();
        Integer order = 0;
        PairTag tag2 = atomPair2.getSecond();
        return order.compareTo(Integer.valueOf(0));
    }

  }
