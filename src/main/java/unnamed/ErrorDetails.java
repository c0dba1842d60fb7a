package unnamed;

/**
 * The message shown when a file or pasted content could not be read.
 */
public final class ErrorDetails extends DialogMessage {

	public ErrorDetails() {
		super("Error Reading File", "The file could not be read. It may be damaged, or its content may not match its format.");
	}
}
