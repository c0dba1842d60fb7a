package unnamed;

/**
 * (Cyclic) Rings with label and typical number of atoms.
 */
public enum RingType {

	CYCLOPROPANE("cyclopropane", 3, true),
	CYCLOBUTANE("cyclobutane", 4, true),
	CYCLOPENTANE("cyclopentane", 5, true),
	CYCLOHEXANE("cyclohexane", 6, true),
	CYCLOHEPTANE("cycloheptane", 7, true),
	CYCLOOCTANE("cyclooctane", 8, true),
	CYCLOPROPENE("cyclopropene", 3, false),
	CYCLOBUTADIENE("cyclobutadiene", 4, false),
	CYCLOPENTADIENE("cyclopentadiene", 5, false),
	BENZENE("benzene", 6, false),
	CYCLOHEPTATRIENE("cycloheptatriene", 7, false),
	CYCLOOCTATETRAENE("cyclooctatetraene", 8, false),
	/**
	 * A size of -1 marks types without a fixed atom count; check for it before using the size as a
	 * count.
	 */
	ARBITRARY("arbitrary", -1, true),
	ARBITRARY_CROWN("arbitrary crown", -1, true);

	private final String label;

	/**
	 * Number of atoms, -1 for arbitrary rings.
	 */
	private final int size;

	private final boolean saturated;

	/**
	 * Each call returns a separate array, in declaration order.
	 */
	public static RingType[] getValues() {
		return values().clone();
	}

	private RingType(final String label, final int size, final boolean saturated) {
		this.label = label;
		this.size = size;
		this.saturated = saturated;
	}

	public final String getLabel() {
		return label;
	}

	public final int getSize() {
		return size;
	}

	/**
	 * True for the saturated ring types and the arbitrary ones.
	 */
	public final boolean isSaturated() {
		return saturated;
	}
}
