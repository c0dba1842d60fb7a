/*
 * Builds a deactivation request and interprets the server's reply. An error element carries a
 * numeric code. Some codes end handling silently, some show a warning with a support link or a
 * fixed message, two delete the constants file, show the activation dialog and shut down, and any
 * other code shows an error. A reply without an error reports the remaining tokens, deletes the
 * constants file, ensures the data directory exists and shuts the program down. Connection
 * failures are shown with a note that deactivation was being attempted.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;

import org.jdom.Element;

/**
 * A request sent to the server to deactivate a license.
 */
public final class DeactivateRequest extends RelayTask {

	/**
	 * Compiles the request built by this object.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 */
	public DeactivateRequest(AppLifecycle app) {
		super(app, RequestType.DEACTIVATE);
		parameters.put("key", System.getProperty("user.home"));
	}

	@Override
	protected final void handleResponse(Element responseXml) {
		final MessageDialog dialog;
		// parseInt needs the error value attribute to be numeric, or a NumberFormatException
		// leaves the handler.
		if (responseXml.getChild("error") != null) {
			switch (Integer.parseInt(responseXml.getChild("error").getAttributeValue("value"))) {
				// These codes end handling without a dialog and without shutting down.
				case 30101:
				case 30103:
				case 30104:
					break;
				// The raw code is shown in the message next to a support link.
				case 30111:
				case 30112:
				case 30113:
					dialog = new MessageDialog(MessageType.WARNING, new DialogMessage("Deactivation Error",
							"An error occured (" + responseXml.getChild("error").getAttributeValue("value")
									+ "). Please contact support: "
									+ HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor
											.getSupportUrl())), application.getWorkspace().getFrame(), null);
					dialog.show();
					break;
				case 30110:
					dialog = new MessageDialog(MessageType.WARNING, new InvalidInputDialog(
							"This code has already been deactivated the maximum allowed number of times."), application
							.getWorkspace().getFrame(), null);
					dialog.show();
					break;
				// A failed delete is only printed; the activation dialog and the shutdown still
				// follow.
				case 30102:
				case 30106:
					try {
						Files.delete(AppPaths.constantsFile);
					} catch (final IOException ex) {
						ex.printStackTrace();
					}
					final MessageDialog dialog2 = new MessageDialog(MessageType.WARNING, new ActivationDialog(2,
							responseXml.getChild("error").getAttributeValue("value")),
							application.getWorkspace().getFrame(), null);
					dialog2.show();
					application.shutdown();
					break;
				// Unlisted codes show an error dialog and return, leaving the program running.
				default:
					dialog = new MessageDialog(MessageType.ERROR, new DialogMessage("Deactivation Error",
							"An unknown deactivation error occured. Please contact support: "
									+ HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor
											.getSupportUrl())), application.getWorkspace().getFrame(), null);
					dialog.show();
					return;
			}
		} else {
			// The success reply's response element carries the number of tokens left in its value
			// attribute.
			final int remainingTokens = Integer.parseInt(responseXml.getChild("response").getAttributeValue(
			/* */"value"));
			try {
				// If the delete throws, the success dialog and the directory creation are skipped,
				// but the shutdown below still runs.
				Files.delete(AppPaths.constantsFile);
				(new MessageDialog(MessageType.CONFIRM, new DialogMessage("Deactivation Success",
						"This copy of " + ProgramInfo.current.getProductName() + " was successfully deactivated. Please view"
								+ " the detailed information before closing this message.",
				/* */"There are now " + remainingTokens + " tokens remaining on your activation code. "
								+ ProgramInfo.current.getProductName()
								+ " will shut down after you close this message.<br><br>Your "
								+ "activation code is:<br><br><small><b><center>" + ChemFormatter.format(LicenseChecker.elementHash)
								+ "</center></b></small>"), application.getWorkspace().getFrame(), null)).show();
				FileUtil.ensureDirectory(AppPaths.dataDir);
			} catch (final IOException ex) {
				ex.printStackTrace();
			}

			// shut the program down after deactivating and notifying the user
			application.shutdown();
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {
		// The detail text names the product so the failure dialog states what was being attempted.
		dialog.buildDetails("Attempting to deactivate this copy of " + ProgramInfo.current.getProductName() + ".");
		(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
	}
}
