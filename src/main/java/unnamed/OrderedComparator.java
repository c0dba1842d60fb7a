package unnamed;

import java.util.Comparator;

/**
 * Base class for comparators that can be set to natural or reverse order.
 */
public abstract class OrderedComparator implements Comparator {
    /**
     * Only DESCENDING is special. Any other value gives ascending results.
     */
    private int order;

    /**
     * Creates a comparator with the default order.
     */
    public OrderedComparator() {
        // Uses ComparatorConstants.ASCENDING, so compareItems results pass through unchanged.
        this(ComparatorConstants.ASCENDING);
    }

    /**
     * Creates a comparator with the given order.
     * @param order Number which represents ordering
     */
    public OrderedComparator(final int order) {
        this.order = order;
    }

    /**
     * Compares its two parameters for order, reversing the result for descending order.
     * @param o1 First object to be compared.
     * @param o2 Second object to be compared.
     * @return a negative number, zero or a positive number as o1 is
     *  before, equal to or after o2
     */
    @Override
    public int compare(final Object o1, final Object o2) {
        int result = this.compareItems(o1, o2);
        // Reverses the subclass result by negation instead of swapping the arguments, so
        // compareItems is written for ascending order only.
        if (this.order == ComparatorConstants.DESCENDING) {
            result = -result;
        }
        return result;
    }

    /**
     * Compares the items in natural order.
     *
     * @param one  Object one for comparision
     * @param two  Object two for comparision
     * @return the result of the comparision
     */
    protected abstract int compareItems(final Object one, final Object two);
}
