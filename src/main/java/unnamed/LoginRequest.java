package unnamed;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * A request containing a username/password combination sent to the server to acquire a session ID and user role.
 */
public final class LoginRequest extends RelayTask {

	private final String username;
	private final String password;
	private JDialog dialog;
	private boolean linkCredentials;
	private JTextField usernameField;
	private JPasswordField passwordField;
	/**
	 * 0 disposes the dialog on success; any other value leaves it open.
	 */
	private int dismissMode;

	/**
	 * Builds and compiles a request either to authenticate the client with an online user account or to re-acquire
	 * the session ID upon request.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 * @param username a String representing the username of the user (do not pass null)
	 * @param password a String representing the password of the user (do not pass null)
	 * @param encrypt a boolean indicating whether or not to encrypt the password before sending it
	 * @param dialog an optional JDialog to close upon successful authentication (may pass null)
	 * @param usernameField an optional JTextField in the login dialog being pinged by this request (may pass null)
	 * @param passwordField an optional JPasswordField in the login dialog being pinged by this request (may pass null)
	 * @param dismissMode an integer representing the dismiss mode of the dialog (0 disposes it on success)
	 * @param linkCredentials a boolean indicating whether or not to save the credentials to the disk
	 */
	public LoginRequest(AppLifecycle app, String username, String password, boolean encrypt, JDialog dialog,
			JTextField usernameField, JPasswordField passwordField, int dismissMode, boolean linkCredentials) {
		super(app, RequestType.LOGIN);
		this.username = username;
		parameters.put("username", username);
		// When encrypt is set, both the sent parameter and the stored field hold the encrypted
		// form, so linked credentials are saved encrypted.
		if (encrypt) {
			password = Cryptor.getSecondaryCryptor().encrypt(password);
		}
		this.password = password;
		parameters.put("password", password);
		this.dialog = dialog;
		this.linkCredentials = linkCredentials;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.dismissMode = dismissMode;
	}

	/**
	 * Builds and compiles a login request for the current account using the stored password.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 */
	public LoginRequest(AppLifecycle app) {
		// This constructor leaves usernameField null,
		// so responses take the reauthentication path.
		super(app, RequestType.LOGIN);
		this.username = application.getSettings().getUsername();
		// The username comes from the account settings, but the password comes from preferences.
		this.password = Preferences.password.value;
		parameters.put("username", username);
		parameters.put("password", password);
	}

	@Override
	protected final void handleResponse(Element responseXml) {
		final String warning = responseXml.getChild("response").getAttributeValue("warning");

		// the request was not sent from a login dialog
		if (usernameField == null) {
			if (warning != null) {
				// Only these two warnings are handled. Any other warning leaves the session
				// unchanged without a message.
				if (warning.equals("incorrect username") || warning.equals("incorrect password")) {
					(new MessageDialog(MessageType.WARNING, new InvalidInputDialog(
							"Attempting to reauthenticate Contoso account with username '" + Preferences.username.value
									+ "' because the current session has expired. Unable to login."), application.getWorkspace()
							.getFrame(), null)).show();
					// A failed reauthentication clears the account settings and rebuilds the file
					// menu's online items for the signed-out state.
					application.getSettings().clear();
					if (application.getContext().getProject() != null) {
						application.getContext().getProject().createFileMenu().reloadMenus();
					}
					return;
				}
			} else {

				// set the session id and user role
				application.getSettings().setUsername(username);
				application.getSettings().setSessionId(responseXml.getChild("response").getAttributeValue(
						"session_id"));
				application.getSettings().setRole(responseXml.getChild("response").getAttributeValue("role"));

				// login successful
				if (application.getContext().getProject() != null) {
					application.getContext().getProject().createFileMenu().reloadMenus();
				}
			}
		} else {

			// the login from the dialog was rejected
			if (warning != null) {
				// A wrong username clears both fields and a wrong password only the password
				// field. Other warnings show nothing.
				if (warning.equals("incorrect username")) {
					if (dialog != null) {
						dialog.getContentPane().setCursor(CursorManager2.defaultCursor);
					}
					usernameField.setText(null);
					passwordField.setText(null);
					(new MessageDialog(MessageType.WARNING, new InvalidInputDialog(
							"The username presented is not registered."), application.getWorkspace().getFrame(), null)).show();

				} else if (warning.equals("incorrect password")) {
					if (dialog != null) {
						dialog.getContentPane().setCursor(CursorManager2.defaultCursor);
					}
					passwordField.setText(null);
					(new MessageDialog(MessageType.WARNING, new InvalidInputDialog(
							"The password presented is incorrect."), application.getWorkspace().getFrame(), null)).show();
				}

				// the login from the dialog was successful
			} else {
				if (dialog != null) {
					dialog.getContentPane().setCursor(CursorManager2.defaultCursor);
					if (dismissMode == 0) {
						dialog.dispose();
					}
				}

				// set the session id and user role
				application.getSettings().setUsername(username);
				application.getSettings().setSessionId(responseXml.getChild("response").getAttributeValue(
						"session_id"));
				application.getSettings().setRole(responseXml.getChild("response").getAttributeValue("role"));

				// link the credentials from the dialog
				if (linkCredentials) {
					Preferences.automaticLogin.value = true;
					Preferences.username.value = username;
					Preferences.password.value = password;
					(new PreferenceManager(application)).save(false);

					// alert the user that the credentials have been validated
					(new MessageDialog(MessageType.CONFIRM, new DialogMessage("Validated",
							"The username and password are valid and have been linked with this copy of ChemDoodle."),
							application.getWorkspace().getFrame(), null)).show();
				}

				// login successful
				application.getContext().getProject().createFileMenu().reloadMenus();
			}
			// Resets the cursor once more, whatever the outcome of the dialog login.
			if (dialog != null) {
				dialog.getContentPane().setCursor(CursorManager2.defaultCursor);
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {

		// nothing to report without a menu bar (no window)
		if (application.getContext().getProject() == null) {
			return;
		}
		// The parameter shadows the login dialog field. Without a login dialog, a failed
		// reauthentication also clears the stored account state.
		if (this.dialog == null) {
			dialog.buildDetails("Attempting to reauthenticate Contoso information for account with username <b>" + Preferences.username.value + " because the current session has expired.");
			(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
			application.getSettings().clear();
			application.getContext().getProject().createFileMenu().reloadMenus();
			return;
		} else {
			dialog.buildDetails("Attempting to log in to Contoso account of username <b>" + username + "</b>.");
			(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
		}
	}
}
