package unnamed;

import java.nio.file.Files;

import org.jdom.Element;

/**
 * A request notifying the server about the update process, including whether or not the updater jar is present.
 */
public final class PerformingUpdateRequest extends RelayTask {
	
	/**
	 * Compiles the request built by this object. The flags are currently not sent; the request always reports a
	 * skipped update.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 * @param accepted a boolean flag indicating whether or not the user accepted the update
	 * @param skipped a boolean flag indicating whether or not the user skipped the update
	 * @param writeFailed a boolean indicating whether or not writing the update failed
	 */
	public PerformingUpdateRequest(AppLifecycle app, boolean accepted, boolean skipped, boolean writeFailed) {
		super(app, RequestType.NOTIFY_PERFORMING_UPDATE);
		parameters.put("user_accepted_update", Boolean.toString(false));
		parameters.put("failed_to_write", Boolean.toString(false));
		// The jar check runs when the request is built, not when it is sent. It is the only value
		// here taken from current state.
		parameters.put("updater_jar_found", Boolean.toString(Files.exists(AppPaths.updaterJar)));
		parameters.put("skipping_update", Boolean.toString(true));
	}

	/**
	 * Responses and connection failures are ignored.
	 */
	@Override
	protected final void handleResponse(Element responseXml) {}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {}
}
