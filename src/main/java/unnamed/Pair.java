package unnamed;

/**
 * A tuple consisting of two instances of variable types.
 */
public final class Pair<A, B> {

	/** First element */
	private A first;
	/** Second element */
	private B second;

	/**
	 * Creates a tuple.
	 * 
	 * @param first
	 *            first element
	 * @param second
	 *            second element
	 */
	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public final A getFirst() {
		return first;
	}

	public final B getSecond() {
		return second;
	}

	/**
	 * Whether either tuple value equals the given value.
	 */
	public final boolean matches(Object o) {
		// Both elements must be non-null here, and in equals and toString.
		return first.equals(o) || second.equals(o);
	}

	public final void setFirst(A first) {
		this.first = first;
	}

	public final void setSecond(B second) {
		this.second = second;
	}

	public final String toString() {
		return first.toString() + " " + second.toString();
	}

	/**
	 * Whether given object is a tuple and its elements equal those of this tuple.
	 * 
	 * @param obj Object
	 * @return boolean
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Pair) {
			final Pair other = (Pair) obj;
			return first.equals(other.first) && second.equals(other.second);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return 31 * first.hashCode() + second.hashCode();
	}

}
