package unnamed;

/**
 * Thrown when chemical data cannot be read or written.
 */
public final class ChemException extends Exception {

	public ChemException(String message) {
		super(message);
	}
}
