package unnamed;

/**
 * A mutable tuple of three items.
 */
public final class Triple {

	/** First triple entry */
	private Object first;
	/** Second triple entry */
	private Object second;
	private Object third;

	/**
	 * Elements may be changed through the setters after construction.
	 */
	public Triple(Object first, Object second, Object third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public final Object getFirst() {
		return first;
	}

	public final Object getSecond() {
		return second;
	}

	public final Object getThird() {
		return third;
	}

	public final void setFirst(Object first) {
		this.first = first;
	}

	public final void setSecond(Object second) {
		this.second = second;
	}

	public final void setThird(Object third) {
		this.third = third;
	}

	public final String toString() {
		// Throws NullPointerException if any element is null.
		return first.toString() + " " + second.toString() + " " + third.toString();
	}

}
