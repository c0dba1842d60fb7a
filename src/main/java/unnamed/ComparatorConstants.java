package unnamed;

/**
 * Sort orders handed to an {@link OrderedComparator}: only DESCENDING reverses its result.
 */
public final class ComparatorConstants {

	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int DEFAULT = ASCENDING;
	public static final int ORDERING = ASCENDING;
	/** Largest cycles first: the von Baeyer main ring holds as many atoms as possible. */
	public static final int ORDER = DESCENDING;
	public static final int EQUALITY = ASCENDING;
	public static final int DEFAULT_LEVEL = ASCENDING;
	public static final int c = ASCENDING;
	/** Largest rings first, so that a search from the end of the list meets the smallest first. */
	public static final int RING_ORDER = DESCENDING;

	private ComparatorConstants() {
	}
}
