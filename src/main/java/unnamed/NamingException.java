package unnamed;

/**
 * Thrown when a structure cannot be given a systematic name.
 */
public final class NamingException extends Exception {

	public NamingException(String message) {
		super(message);
	}
}
