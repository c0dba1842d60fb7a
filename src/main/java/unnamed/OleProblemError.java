package unnamed;

/**
 * The message shown when an embedded (OLE) object fails to be read or written.
 */
public final class OleProblemError extends DialogMessage {

	public OleProblemError(final Throwable cause) {
		super("OLE Error", "The embedded object could not be handled.", "<h2>Error</h2>The specific Java error is:<br><br><i>" + cause + "</i>");
	}
}
