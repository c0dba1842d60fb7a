/*
 * Compares two atoms for substructure matching. When neither atom carries an annotation, it defers
 * to AtomPropertyComparator. Otherwise the annotated atom's structure must match the plain atom,
 * giving 0 on a match and -1 on any mismatch.
 */
package unnamed;

/**
 * Compares atoms; when one atom carries a structure annotation,
 * the other atom must match that structure.
 */
public final class AtomComparator extends OrderedComparator {
    private final AtomPropertyComparator baseComparator = new AtomPropertyComparator();

    public AtomComparator() {
        super(ComparatorConstants.DEFAULT);
    }

    @Override
    public final int compareItems(final Object arg1, final Object arg2) {
        final Atom3 a1 = (Atom3) arg1;
        final Atom3 a2 = (Atom3) arg2;
        if (a1.getAnnotation() == null &&
            a2.getAnnotation() == null) {
            return baseComparator.compare(a1, a2);
        } else {
            Atom3 a = null;
            DrawingHolder d = null;
            if (a1.getAnnotation() == null)
                a = a1;
            else
                d = a1.getAnnotation();
            if (a2.getAnnotation() == null)
                a = a2;
            else
                d = a2.getAnnotation();
            // If both atoms are annotated, a stays null, so such a pair never compares equal.
            if (a == null || d == null)
                return -1;
            return d.getStructure().matches(a) ? 0 : -1;
        }
    }
}
