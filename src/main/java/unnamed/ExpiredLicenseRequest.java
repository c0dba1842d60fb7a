package unnamed;

import org.jdom.Element;

/**
 * A request notifying the server that the license has expired.
 */
public final class ExpiredLicenseRequest extends RelayTask {

	/**
	 * Compiles the request built by this object.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 */
	public ExpiredLicenseRequest(AppLifecycle app) {
		super(app, RequestType.NOTIFY_EXPIRED_LICENSE);
	}

	/**
	 * Both the server's answer and any connection failure are ignored, so this notice never shows
	 * anything.
	 */
	@Override
	protected final void handleResponse(Element response) {}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {}
}
