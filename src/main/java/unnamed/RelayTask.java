/*
 * Base class for requests to the relay server. Subclasses fill parameters and content in their
 * constructors and implement handleResponse and handleError. execute runs the round trip on the
 * calling thread, and executeAsync runs it on a RelayThread that posts the result to the AWT event
 * thread. sendRequest builds the request XML, encrypts and posts it, decrypts and checks the
 * reply, and handles server-wide message and closing_message elements. It turns transport
 * problems, invalid sessions and server errors into exceptions, and an expired session gets one
 * login and one retry.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

public abstract class RelayTask {

	/**
	 * Extra attributes for the request element. Keys and values must be Strings, and a key named
	 * session_id or username replaces that attribute.
	 */
	protected final HashMap parameters;
	/**
	 * Text body of the request element; it is left out when null.
	 */
	protected String content;
	
	/**
	 * Sent as activation_code when set; otherwise LicenseChecker.elementHash is sent.
	 */
	protected String activationCode;

	/**
	 * May be null, as for activation. Then no session id or username is sent, is_trial is
	 * activating, server messages have no parent window and exit requests call System.exit.
	 */
	protected final AppLifecycle application;
	
	private final RequestType action;

	/**
	 * Set from the latest reply that carries closing_message; replies without one keep the
	 * previous value.
	 */
	public static DialogMessage closingMessage;
	
	protected RelayTask(AppLifecycle application, RequestType action) {
		parameters = new HashMap();
		this.application = application;
		this.action = action;
	}

	protected abstract void handleResponse(Element responseElement);

	protected abstract void handleError(ConnectionFailureDialog connectionFailure);

	/**
	 * Runs on the calling thread. A connection failure goes to handleError. An expired session
	 * triggers one login and one retry, and a failed retry goes to handleError.
	 */
	public final void execute() {
		try {
			handleResponse(sendRequest());
		} catch (final ConnectionFailureDialog connectionFailure) {
			connectionFailure.printStackTrace();
			handleError(connectionFailure);
		} catch (final SessionExpiredDialog sessionExpired) {
			sessionExpired.printStackTrace();
			// log in again and retry the request once
			try {
				new LoginRequest(application).execute();
				handleResponse(sendRequest());
			} catch (final ConnectionFailureDialog e) {
				e.printStackTrace();
				handleError(e);
			} catch (final SessionExpiredDialog e) {
				e.printStackTrace();
				// A second expiry right after logging in is reported as failure code 1, the same
				// code used for server errors.
				handleError(new ConnectionFailureDialog(1));
			}
		}
	}

	/**
	 * Returns at once; the handler is later called on the AWT event thread by SuccessNotifier,
	 * RetrySuccessNotifier or ErrorNotifier.
	 */
	public final void executeAsync() {
		new RelayThread(this).start();
	}

	protected final Element sendRequest() throws ConnectionFailureDialog, SessionExpiredDialog {
		// When internet connections are blocked in preferences, the request fails as code 0
		// without touching the network.
		if (Preferences.blockInternetConnections.value) {
			throw new ConnectionFailureDialog(0);
		}
		HttpURLConnection connection;
		URL url;
		try {
			String urlString = StructureEditor.getHelpUrl();
			// The session id goes in the URL as a jsessionid path parameter, and buildRequestXml
			// also sends it as session_id.
			if (application != null && application.getSettings().getSessionId() != null) {
				url = new URL(urlString + ";jsessionid=" + application.getSettings().getSessionId());
			} else {
				url = new URL(urlString);
			}
		} catch (final MalformedURLException e1) {
			throw new ConnectionFailureDialog(0);
		}
		// tries stays 0 until the body is written and is 1 afterwards, so a later IOException is
		// reported as code 1 rather than code 0.
		int tries = 0;
		try {
			// Create a new HttpURLConnection so that we can send data.
			(connection = (HttpURLConnection) url.openConnection()).setRequestMethod("POST");

			// Encrypt the request and convert it to bytes to find its size.
			final String requestXml = Cryptor.getSecondaryCryptor().encrypt(buildRequestXml());
			final byte[] requestBytes = requestXml.getBytes("UTF-8");

			// Now we should give important information to the connection object.
			connection.setRequestProperty("Content-length", Integer.toString(requestBytes.length));
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Write the request body.
			try (BufferedOutputStream output = new BufferedOutputStream(connection.getOutputStream());) {
				output.write(requestBytes);
			}
			// At this point, all requests have been written and we can receive
			// data.
			tries = 1;
			final InputStream responseStream = connection.getInputStream();
			String response;
			// An empty read or the literal text null counts as a failed reply.
			if ((response = FileUtil.readAll(responseStream)) == null || response.equals("null")) {
				throw new ConnectionFailureDialog(1);
			}
			// The decrypted reply must contain the same marker that buildRequestXml puts in the
			// root's confirm attribute; otherwise the failure is code 3.
			if ((response = Cryptor.getSecondaryCryptor().decrypt(response)) == null || !response.contains("$Official_iChemLabs_Relay")) {
				throw new ConnectionFailureDialog(3);
			}
			Element relayElement;
			// A credentials attribute starts a VerifyCredentialsTask on its own thread. This runs
			// before the error checks, so it happens even when the reply also carries an error.
			if ((relayElement = XmlWriter.parse(response)).getChild("response") != null && relayElement.getChild("response").getAttribute("credentials") != null) {
				new VerifyCredentialsTask(application).executeAsync();
			}
			// Only these two error values become exceptions; any other error element is returned
			// for handleResponse to interpret.
			if (relayElement.getChild("error") != null && relayElement.getChild("error").getAttributeValue("value").equals("invalid session")) {
				throw new SessionExpiredDialog();
			} else if (relayElement.getChild("error") != null && relayElement.getChild("error").getAttributeValue("value").equals("server error")) {
				throw new ConnectionFailureDialog(1);
			}

			// A server message is shown before the reply is returned. exit shuts the program down,
			// and terminate deletes the license file and then shuts down.
			if (relayElement.getChild("message") != null) {
				String title;
				if ((title = relayElement.getChild("message").getAttributeValue("title")) == null) {
					title = "Acme Software Message";
				}
				final DialogMessage dialogMsg = new DialogMessage(title, relayElement.getChild("message").getAttributeValue("value"));
				String extendedMessage;
				if ((extendedMessage = relayElement.getChild("message").getAttributeValue("extended_message")) != null) {
					dialogMsg.setExtendedMessage(extendedMessage);
				}
				// Shown as an error unless an icon attribute names one of five known icons; an
				// unknown name keeps the default.
				final MessageDialog dialog = new MessageDialog(MessageType.ERROR, dialogMsg, application == null ? null : application.getWindowManager().getFrame(), null);
				if (relayElement.getChild("message").getAttribute("icon") != null) {
					String iconString;
					if ((iconString = relayElement.getChild("message").getAttributeValue("icon")).equals("warning")) {
						dialog.setIcon(MessageDialog.warningIcon);
					} else if (iconString.equals("confirm")) {
						dialog.setIcon(MessageDialog.confirmIcon);
					} else if (iconString.equals("error")) {
						dialog.setIcon(MessageDialog.errorIcon);
					} else if (iconString.equals("notice")) {
						dialog.setIcon(MessageDialog.messageIcon);
					} else if (iconString.equals("question")) {
						dialog.setIcon(MessageDialog.questionIcon);
					}
				}
				dialog.initialize();
				if (relayElement.getChild("message").getAttribute("exit") != null) {
					if (application != null) {
						application.shutdown();
					} else {
						System.exit(0);
					}
				} 
				if (relayElement.getChild("message").getAttribute("terminate") != null) {
					// delete the license file so the program can no longer run
					try {
						Files.delete(AppPaths.constantsFile);
					} catch (final IOException e) {
						e.printStackTrace();
					}
					// and exit
					if (application != null) {
						application.shutdown();
					} else {
						System.exit(0);
					}
				}
			}
			if (relayElement.getChild("closing_message") != null) {
				String title;
				if ((title = relayElement.getChild("closing_message").getAttributeValue("title")) == null) {
					title = "Acme Software Message";
				}
				closingMessage = new DialogMessage(title, relayElement.getChild("closing_message").getAttributeValue("value"));
				String extendedMessage;
				if ((extendedMessage = relayElement.getChild("closing_message").getAttributeValue("extended_message")) != null) {
					closingMessage.setExtendedMessage(extendedMessage);
				}
			}
			return relayElement;
		} catch (final SocketTimeoutException e) {
			throw new ConnectionFailureDialog(4);
		} catch (final UnknownHostException e) {
			try {
				InetAddress.getByName("web.mit.edu");
				// worked, so the internet is reachable but the server is not
				throw new ConnectionFailureDialog(4);
			} catch (final UnknownHostException e1) {
				// didn't work, must be internet error
				throw new ConnectionFailureDialog(0);
			}
		} catch (final IOException e) {
			e.printStackTrace();
			if (tries == 0) {
				throw new ConnectionFailureDialog(0);
			} else {
				throw new ConnectionFailureDialog(1);
			}
		}
	}

	/**
	 * Writes the root with the confirmation marker and three children: user_information,
	 * product_information and request. On ClassCastException or IOException the trace is printed,
	 * and whatever was written so far is returned.
	 */
	private String buildRequestXml() {
		final StringWriter requestStringWriter = new StringWriter();
		try (BufferedWriter requestStringBuffer = new BufferedWriter(requestStringWriter);) {
			final XmlWriter writer = new XmlWriter(requestStringBuffer);
			final org.w3c.dom.Element topLevel = writer.createRoot("ichemlabs_relay");
			topLevel.setAttribute("confirm", "$Official_iChemLabs_Relay");

			// user information
			final org.w3c.dom.Element userInfoElement = writer.createElement("user_information");
			userInfoElement.setAttribute("activation_code", activationCode == null ? LicenseChecker.elementHash : activationCode);
			userInfoElement.setAttribute("is_subscription", Boolean.toString(LicenseChecker.showElectronConfiguration));
			userInfoElement.setAttribute("is_student", Boolean.toString(LicenseChecker.heliumPresent));
			// Without an application this reports activating instead of true or false.
			userInfoElement.setAttribute("is_trial", application != null ? Boolean.toString(!SaveTarget.isFullVersion()) : "activating");
			userInfoElement.setAttribute("expiration_date", LicenseChecker.isotopeHalfLife);
			userInfoElement.setAttribute("os_name", System.getProperty("os.name"));
			userInfoElement.setAttribute("os_version", System.getProperty("os.version"));
			if (Environment.isLinux) {
				userInfoElement.setAttribute("linux_flavor", Environment.linuxDistribution);
			}
			userInfoElement.setAttribute("java_version", System.getProperty("java.runtime.version"));
			userInfoElement.setAttribute("java_vm_name", System.getProperty("java.vm.name"));
			if (LicenseChecker.institution.length() != 0) {
				userInfoElement.setAttribute("email_domain", LicenseChecker.institution);
			}
			topLevel.appendChild(userInfoElement);

			// product information
			final org.w3c.dom.Element productInfoElement = writer.createElement("product_information");
			productInfoElement.setAttribute("product", ProgramInfo.current.getProductName());
			productInfoElement.setAttribute("version", ProgramInfo.current.getVersion());

			productInfoElement.setAttribute("max_version", LicenseChecker.maxVersion);
			topLevel.appendChild(productInfoElement);

			// request information
			final org.w3c.dom.Element requestElement = writer.createElement("request");
			requestElement.setAttribute("action", Integer.toString(action.getCode()));

			if (application != null && application.getSettings().getSessionId() != null) {
				requestElement.setAttribute("session_id", application.getSettings().getSessionId());
			}
			if (application != null && application.getSettings().getUsername() != null) {
				// Requests that are LoginRequest instances never get the stored username here.
				if (!(this instanceof LoginRequest)) {
					requestElement.setAttribute("username", application.getSettings().getUsername());
				}
			}
			// Parameters go in after session_id and username, so a parameter with either name
			// overrides it. A non-String key or value throws ClassCastException here.
			for (final Map.Entry<String,String> entry : (Set<Map.Entry<String,String>>) parameters.entrySet()) {
				requestElement.setAttribute(entry.getKey(), entry.getValue());
			}
			if (content != null) {
				requestElement.setTextContent(content);
			}
			topLevel.appendChild(requestElement);
			writer.writeDocument();
		} catch (final ClassCastException e) {
			e.printStackTrace();
		} catch (final IOException e1) {
			e1.printStackTrace();
		}
		// Read after the try block has closed the BufferedWriter, which flushes its buffered text
		// into the StringWriter.
		return requestStringWriter.toString();
	}

}
