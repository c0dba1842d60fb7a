package unnamed;

/**
 * How a property value was obtained: by the standard method, exactly, or approximated or
 * estimated where data was missing.
 */
public final class DefaultLevel {

	public static final int STANDARD = 0;
	public static final int EXACT = 1;
	public static final int APPROXIMATE = 2;
	public static final int ESTIMATED = 3;

	private DefaultLevel() {
	}
}
