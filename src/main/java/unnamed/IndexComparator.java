package unnamed;

/**
 * Comparator to compare two ChemEntity objects by their index
 */
public final class IndexComparator extends OrderedComparator {

    /**
     * Creates a comparator with the default order.
     */
    public IndexComparator() {
        // This is the only public constructor, so instances built outside the class always sort
        // ascending.
        this(ComparatorConstants.ASCENDING);
    }

    /**
     * Creates a comparator with the given order.
     *
     * @param order Number which represents ordering
     */
    private IndexComparator(final int order) {
        super(order);
    }

    /**
     * Orders by getIndex, smaller first. Both arguments must be ChemEntity, or the cast throws
     * ClassCastException.
     */
    @Override
    public final int compareItems(final Object one, final Object two) {
        final ChemEntity chem1 = (ChemEntity) one;
        final ChemEntity chem2 = (ChemEntity) two;
        final ChemEntity first = chem1;
        return chem1.getIndex() - chem2.getIndex();
    }
}
