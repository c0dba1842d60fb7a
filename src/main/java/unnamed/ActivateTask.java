/*
 * Sends an activation code to the relay server and acts on the answer. On success it replaces the
 * local license file with the server's text, sets the file's modification time from the response,
 * verifies it through LicenseChecker and shows the listener's confirmation page. On an error
 * element it maps the numeric code to a warning or error dialog, and two codes end the process.
 * Because the base task gets no application, the request goes out without a session id or username
 * and reports is_trial as activating.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.jdom.Element;

public final class ActivateTask extends RelayTask {
	
	/**
	 * Parents the dialogs and receives the confirmation page; it may be null, and the checks below
	 * then skip the confirmation and dispose calls.
	 */
	private final ActivationFrame listener;
	
	public ActivateTask(EditorApp application, String key, ActivationFrame listener) {
		// Passing null as the application makes sendRequest use the plain URL. Setting
		// activationCode makes buildRequestXml send the entered code instead of
		// LicenseChecker.elementHash.
		super(null, RequestType.ACTIVATE);
		activationCode = key;
		this.listener = listener;
		parameters.put("key", System.getProperty("user.home"));
	}
	
	@Override
	protected final void handleResponse(Element relayElement) {
		if (relayElement.getChild("error") == null) {
			try {
				// The old license file is removed before the server's text is written. The
				// modification time is then set from file_last_accessed_date, a millisecond count,
				// before verifyLicense runs, so the timestamp lands on the new file.
				Files.deleteIfExists(AppPaths.constantsFile);
				try (BufferedWriter bw = Files.newBufferedWriter(AppPaths.constantsFile)) {
			        bw.write(relayElement.getChild("response").getText());
			    }
				AppPaths.constantsFile.toFile().setLastModified(Long.parseLong(relayElement.getChild("response").getAttributeValue("file_last_accessed_date")));
				LicenseChecker.verifyLicense();
				if (listener != null) {
					// Days left are whole days from now to LicenseChecker.isotopeHalfLife read as
					// epoch milliseconds, truncated: 129,600,000 ms ahead (1.5 days) gives 1, and
					// a past date gives a negative count.
					listener.showConfirmationPage(
							Integer.parseInt(relayElement.getChild("response").getAttributeValue("remaining_token_count")),
							(int) ((Long.parseLong(LicenseChecker.isotopeHalfLife) - System.currentTimeMillis()) / 1000 / 60 / 60 / 24));
				}
			} catch (final IOException e2) {
				e2.printStackTrace();
			} catch (final ActivationDialog e) {
				e.printStackTrace();
				final MessageDialog errorDialog = new MessageDialog(MessageType.ERROR, new DialogMessage("Activation Error", ProgramInfo.current.getProductName() + " cannot verify the license file from the server. "
						+ "Please contact support: " + HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl())), listener, null);
				errorDialog.initialize();
			}
		} else {
			// sendRequest has already turned invalid session and server error into exceptions, so
			// only other error values get here; a non-numeric value would fail this parse.
			switch (Integer.parseInt(relayElement.getChild("error").getAttributeValue("value"))) {
			// Both codes mean the code itself was rejected, and the dialog shows the raw error
			// value.
			case 30001:
			case 30002:
				final MessageDialog invalidDialog = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Invalid Activation Code: Error " + relayElement.getChild("error").getAttributeValue("value")), listener, null);
				invalidDialog.initialize();
				break;
			case 30003:
				// Without a product attribute the message names an unknown product and links to
				// the buy page.
				String productName = "unknown";
				String productUrl = StructureEditor.getBuyUrl();
				if (relayElement.getChild("error").getAttributeValue("product") != null) {
					productName = relayElement.getChild("error").getAttributeValue("product");
					// Spaces are stripped and case is folded before comparing with each known
					// compact name, also lowercased, so a product sent as Foo Bar matches a
					// compact name FooBar. A match switches the link to that product's download
					// page; otherwise the buy page stays.
					final String simplifiedProduct = productName.replaceAll(" ", "").toLowerCase();
					final ArrayList<ProgramInfo> products = new ArrayList<ProgramInfo>();
					products.add(new ChemDoodleInfo());
					products.add(new Viewer3DInfo());
					products.add(new BioTupleInfo());
					for (final ProgramInfo p : products) {
						if (simplifiedProduct.equals(p.getCompactName().toLowerCase())) {
							// matching product, link to its download page
							productUrl = p.getWebsiteUrl() + "/download";
						}
					}
				}
				String wrongProductMessage = "This code is for a different application (" 
						+ productName + "), not " + ProgramInfo.current.getProductName() + ". You can <a href=\"" + productUrl + "\">download "
						+ productName + " here</a>.";
				final InvalidInputDialog wrongProductDialog = new InvalidInputDialog(wrongProductMessage);
				wrongProductDialog.setExtendedMessage("<h2>Error</h2>This code is for a different application (" 
						+ productName + "), not " + ProgramInfo.current.getProductName() + ". You can <a href=\"" + productUrl + "\">download "
						+ productName + " here</a>. To use this software (" + ProgramInfo.current.getProductName() + "), you need to <a href=\"" + StructureEditor.getBuyUrl() + "\">purchase a license for it</a>."
						+ "<br><br><h2>Solution</h2> <a href=\"" + StructureEditor.getBuyUrl() + "\">Purchase a license for " + ProgramInfo.current.getProductName() 
						+ "</a> or <a href=\"" + productUrl + "\">download the correct software (" + productName + ")</a> to activate with this activation code. "
						+ "If you require assistance, please contact Acme Software support: "
						+ HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl()));
				final MessageDialog wrongProductMessageDialog = new MessageDialog(MessageType.WARNING, wrongProductDialog, listener, null);
				wrongProductMessageDialog.initialize();
				break;
			case 30004:
				// Wrong-version code; every upgrade link goes to the store URL built from the
				// entered activation code.
				String version = "unknown";
				if (relayElement.getChild("error").getAttributeValue("version") != null) {
					version = relayElement.getChild("error").getAttributeValue("version");
				}
				final String invalidVersionMessage = "This code is for a different version (version " + version + ") of " +
						ProgramInfo.current.getProductName() + ". You need to <a href=\"" + StructureEditor.getStoreUrl(activationCode) + "\">purchase an upgrade</a> to " +
								"use this version (version " + ProgramInfo.current.getVersion() +") of " + ProgramInfo.current.getProductName() + ".";
				final InvalidInputDialog wrongVersionDialog = new InvalidInputDialog(invalidVersionMessage);
				wrongVersionDialog.setExtendedMessage("<h2>Error</h2>This code is for a different version (version " + version + ") of " +
						ProgramInfo.current.getProductName() + ", and to use this version (version " + ProgramInfo.current.getVersion() +") of " + ProgramInfo.current.getProductName() + 
						", you need to <a href=\"" + StructureEditor.getStoreUrl(activationCode) + "\">purchase an upgrade</a>."
						+ "<br><br><h2>Solution</h2> <a href=\"" + StructureEditor.getStoreUrl(activationCode) + "\">Purchase an upgrade for the license</a>."
						+ " Then use your activation code again to activate this version of " + ProgramInfo.current.getProductName() + ". If you require assistance, please contact Acme Software support: "
						+ HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl())
						+ "<br><br><h2>Legacy Versions</h2> To download older versions of " + ProgramInfo.current.getProductName() + " choose one of the legacy links on the bottom of the <a href=\"" + ProgramInfo.current.getWebsiteUrl() + "/download\">download page</a>.");
				final MessageDialog wrongVersionMessageDialog = new MessageDialog(MessageType.WARNING, wrongVersionDialog, listener, null);
				wrongVersionMessageDialog.initialize();
				break;
			case 30005:
				final MessageDialog maxActivationDialog = new MessageDialog(MessageType.WARNING, new ActivationMaximumDialog(), listener, null);
				maxActivationDialog.initialize();
				break;
			// After the dialog the activation frame is closed and the process ends.
			case 30006:
				final MessageDialog userRevokedDialog = new MessageDialog(MessageType.ERROR, new ActivationDialog(2, relayElement.getChild("error").getAttributeValue("value")), listener, null);
				userRevokedDialog.initialize();
				if (listener != null) {
					listener.dispose();
				}
				System.exit(0);
				break;
			case 30007:
				final MessageDialog upgradingDialog = new MessageDialog(MessageType.WARNING, new UnsupportedOsDialog(0), listener, null);
				upgradingDialog.initialize();
				break;
			case 30008:
				final MessageDialog namingDialog = new MessageDialog(MessageType.WARNING, new UnsupportedOsDialog(1), listener, null);
				namingDialog.initialize();
				break;
			// The message names the opposite of the running build: a beta build reports the code
			// as non-beta, a release build as beta.
			case 30009:
				String betaMsg = "beta";
				if (ProgramInfo.current.isBeta()) {
					betaMsg = "non-beta";
				}
				final MessageDialog nonBetaDialog = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("This code is for a " + betaMsg + " version of " + ProgramInfo.current.getProductName() + "."), listener, null);
				nonBetaDialog.initialize();
				break;
			// Like 30006 the process ends, but this dialog is shown without a parent window.
			case 30010:
				final MessageDialog invalidSourceDialog = new MessageDialog(MessageType.ERROR, new ActivationDialog(6), null, null);
				invalidSourceDialog.initialize();
				if (listener != null) {
					listener.dispose();
				}
				System.exit(0);
				break;
			case 30011:
				final MessageDialog noLongerSupportedDialog = new MessageDialog(MessageType.ERROR, new InvalidInputDialog("This is an unknown version of " + ProgramInfo.current.getProductName() + "."), listener, null);
				noLongerSupportedDialog.initialize();
				break;
			// Any other numeric code gets a generic error with a support link.
			default:
				final MessageDialog defaultActivationDialog = new MessageDialog(MessageType.ERROR, new DialogMessage("Activation Error", "An unknown activation error occured. "
						+ "Please contact support: " + HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application), StructureEditor.getSupportUrl())), listener, null);
				defaultActivationDialog.initialize();
			break;
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog connectionFailure) { 
		connectionFailure.buildDetails("Attempting to verify activation code.");
		final MessageDialog connectionlessErrorDialog = new MessageDialog(MessageType.ERROR, connectionFailure, listener, null);
		connectionlessErrorDialog.initialize();
	}
	
}
