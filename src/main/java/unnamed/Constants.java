package unnamed;

/**
 * Codes handed to Parser.load when a macro atom's body is read.
 */
public final class Constants {

	/** The body is one line of SLN. */
	public static final int LOAD_MODE = 0;

	/** No options: the body is read with the SLN reader's defaults. */
	public static final int LOAD_OPTIONS = 0;

	private Constants() {
	}
}
