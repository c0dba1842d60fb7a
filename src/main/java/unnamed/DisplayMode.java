package unnamed;

/**
 * Which carbons get hydrogens when they are added: the values of the "Add to Carbons"
 * preference.
 */
public final class DisplayMode {
	/** Never: carbons get no hydrogens. */
	public static final int NO_CARBON = 0;
	/** Only when unsaturated: carbons with only single bonds get none. */
	public static final int SINGLE_BONDS = 1;
	/** Always. */
	public static final int DEFAULT = 2;

	private DisplayMode() {
	}
}
