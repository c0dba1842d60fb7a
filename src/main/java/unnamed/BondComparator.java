/*
 * Compares two bonds for substructure matching. When neither bond carries an annotation, it defers
 * to BondTypeComparator. Otherwise the annotated bond's structure must match the plain bond,
 * giving 0 on a match and -1 on any mismatch.
 */
package unnamed;

/**
 * Compares bonds; when one bond carries a structure annotation,
 * the other bond must match that structure.
 */
public final class BondComparator extends OrderedComparator {
    private final BondTypeComparator baseComparator = new BondTypeComparator();

    public BondComparator() {
        super(ComparatorConstants.DEFAULT);
    }

    @Override
    public final int compareItems(final Object arg1, final Object arg2) {
        final Bond2 b1 = (Bond2) arg1;
        final Bond2 b2 = (Bond2) arg2;
        if (b1.getAnnotation() == null &&
            b2.getAnnotation() == null) {
            return baseComparator.compare(b1, b2);
        } else {
            Bond2 b = null;
            DrawingHolder d = null;
            if (b1.getAnnotation() == null)
                b = b1;
            else
                d = b1.getAnnotation();
            if (b2.getAnnotation() == null)
                b = b2;
            else
                d = b2.getAnnotation();
            // If both bonds are annotated, b stays null, so such a pair never compares equal.
            if (b == null || d == null)
                return -1;
            return d.getStructure().matches(b) ? 0 : -1;
        }
    }
}
