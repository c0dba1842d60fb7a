/*
 * Sends the current license file text to the relay server. When the reply carries a renew
 * attribute, it replaces the local license file with the returned text, sets its modification time
 * from the reply and re-verifies it. Problems writing or verifying the new file, and connection
 * failures, are shown in dialogs without a parent window.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.jdom.Element;

public final class RenewLicenseTask extends RelayTask {
	
	public RenewLicenseTask(AppLifecycle application) {
		super(application, RequestType.RENEW_LICENSE);
		parameters.put("key", System.getProperty("user.home"));
		try {
			// If the file cannot be read, the body becomes a note saying whether it exists, so the
			// server still receives a request.
			content = FileUtil.readFile(AppPaths.constantsFile);
		} catch (final IOException e1) {
			content = "Failed to read license file! License file exists? " + Files.exists(AppPaths.constantsFile);
		}
	}

	@Override
	protected final void handleResponse(Element relayElement) {
		if (relayElement.getChild("error") == null) {
			// Error replies are ignored, and a renew attribute that is missing or holds the text
			// null leaves the current file untouched.
			if (relayElement.getChild("response").getAttribute("renew") != null && !relayElement.getChild("response").getAttributeValue("renew").equals("null")) {
				try {
					Files.deleteIfExists(AppPaths.constantsFile);
					try (BufferedWriter bw = Files.newBufferedWriter(AppPaths.constantsFile)) {
				        bw.write(relayElement.getChild("response").getText());
				    }
					AppPaths.constantsFile.toFile().setLastModified(Long.parseLong(relayElement.getChild("response").getAttributeValue("file_last_accessed_date")));
					// Runs after the new file and its timestamp are in place; a rejection goes to
					// the ActivationDialog branch below.
					LicenseChecker.verifyLicense();
				} catch (final IOException e2) {
					e2.printStackTrace();
					final MessageDialog errorDialog = new MessageDialog(MessageType.ERROR, new DialogMessage("License Update Error", ProgramInfo.current.getProductName() + " is unable to update the "
							+ ProgramInfo.current.getProductName() + " license file. "
							+ "Please contact support: " + HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl())), null, null);
					errorDialog.initialize();
				} catch (final ActivationDialog e) {
					e.printStackTrace();
					final MessageDialog errorDialog = new MessageDialog(MessageType.ERROR, new DialogMessage("Activation Error", ProgramInfo.current.getProductName() + " cannot verify the license file from the server. "
							+ "Please contact support: " + HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl())), null, null);
					errorDialog.initialize();
				}
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog connectionFailure) { 
		connectionFailure.buildDetails("Attempting to renew license.");
		final MessageDialog connectionlessErrorDialog = new MessageDialog(MessageType.ERROR, connectionFailure, null, null);
		connectionlessErrorDialog.initialize();
	}
	
}
