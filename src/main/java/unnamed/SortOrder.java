package unnamed;

/**
 * {@link SortOrder} represents the constants available to identify the sort order in a given sort.
 */

public final class SortOrder
{
	/** An ascending sort. */
	public static final int ASCENDING = 1;

	/** A descending sort. */
	private static int descendingFlag = 2;

	/**
	 * Comparators test only ASCENDING by name; every other value acts as descending.
	 */
	static
	{
		// all sort orders
		int[] values = {1, 2};
	}
}
