/*
 * Fixed session-expired notice, with empty details, asking the user to log in again.
 */
package unnamed;

public final class SessionExpiredDialog extends DialogMessage {

	public SessionExpiredDialog() {
		super("Session Expiration", "Your session has expired. Please log in again.", "");
	}
}
