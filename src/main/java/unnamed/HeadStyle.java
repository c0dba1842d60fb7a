/*
 * Arrow.buildPath switches on these styles to draw a whole head or only its top or bottom half.
 */
package unnamed;

/**
 * Arrow head styles.
 */
public enum HeadStyle {
	FULL("Full"), HALF_TOP("Half Top"), HALF_BOTTOM("Half Bottom");

	private final String label;

	public static HeadStyle[] all() {
		return HeadStyle.values().clone();
	}

	private HeadStyle(String label) {
		this.label = label;
	}

	/**
	 * Returns the display text, for example "Half Top" for HALF_TOP.
	 */
	public final String getLabel() {
		return label;
	}
}
