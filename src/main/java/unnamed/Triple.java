/*
 * Bundles three values of independent types that callers read and replace one at a time.
 */
package unnamed;

/**
 * A mutable tuple of three items.
 */
public final class Triple<A, B, C> {

	/** First triple entry */
	private A first;
	/** Second triple entry */
	private B second;
	private C third;

	public Triple(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public final A getFirst() {
		return first;
	}

	public final B getSecond() {
		return second;
	}

	public final C getThird() {
		return third;
	}

	public final void setFirst(A first) {
		this.first = first;
	}

	public final void setSecond(B second) {
		this.second = second;
	}

	public final void setThird(C third) {
		this.third = third;
	}

	/**
	 * Joins the three toString results with single spaces; a null entry throws
	 * NullPointerException.
	 */
	public final String toString() {
		return first.toString() + " " + second.toString() + " " + third.toString();
	}

}
