package unnamed;

/**
 * Thrown when structures cannot be turned into JSON or read back from it.
 */
public class JsonException extends RuntimeException {

	public JsonException(final String message) {
		super(message);
	}
}
