/*
 * Asks the server for the latest version and reacts to the answer. Server errors arrive as an
 * error element with a numeric code, and each code either ends handling quietly, shuts the program
 * down, or shows a support message. A reply without an error leads to a version comparison through
 * compareVersions. A newer version opens the update dialog unless the skip file, the preferences
 * or the institution alert option suppress it, and an equal or older version is reported only for
 * user-initiated checks. userInitiated also decides whether connection failures are shown and
 * whether the update may be skipped.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;

import org.jdom.Element;

public final class VersionRequest extends RelayTask {

	private final boolean userInitiated;

	public VersionRequest(AppLifecycle app, boolean userInitiated) {
		super(app, RequestType.VERSION);
		this.userInitiated = userInitiated;
	}

	@Override
	protected final void handleResponse(Element responseXml) {

		// handle errors reported by the server
		if (responseXml.getChild("error") != null) {
			// Every error code returns, so the version comparison below runs only for replies
			// without an error.
			switch (Integer.parseInt(responseXml.getChild("error").getAttributeValue("value"))) {
				case 101:
				case 102:
				case 103:
				case 104:
				case 121:
				case 122:
				case 123:
					return;
				// Deletes the constants file, shows the activation dialog with the code, then
				// shuts down; a failed delete is printed and does not stop the shutdown.
				case 106:

					try {
						Files.delete(AppPaths.constantsFile);
					} catch (final IOException ex) {
						ex.printStackTrace();
					}

					(new MessageDialog(MessageType.WARNING, new ActivationDialog(2, responseXml.getChild(
					/* */"error").getAttributeValue("value")), application.getWorkspace().getFrame(),
							/* */null)).show();
					application.shutdown();
					return;
				case 107:
					application.shutdown();
					return;
				default:
					(new MessageDialog(MessageType.ERROR, new DialogMessage("Update Error",
							"An unknown update error occured. Please contact support: "
									+ HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(application),
											StructureEditor.getSupportUrl())), application.getWorkspace()
							/* */.getFrame(), null)).show();
					return;
			}
		}

		// compare versions
		final String newVersion = responseXml.getChild("response").getAttributeValue("version");
		// Versions compare dot-separated component by component, numerically where both are
		// digits; for example "2.10" is newer than "2.9".
		if (compareVersions(newVersion, ProgramInfo.current.getVersion()) > 0) {

			// check for a skip version
			boolean showDialog = true;
			// The skip file is read only for automatic checks, so a user-initiated check always
			// considers the newer version.
			if (Files.exists(AppPaths.skipVersionFile) && !userInitiated) {
				try {
					final String disableVersion = FileUtil.readFile(AppPaths.skipVersionFile);
					// The file's last character is dropped before comparing, so a file holding 3.1
					// followed by one trailing character skips exactly version 3.1.
					if (disableVersion.substring(0, disableVersion.length() - 1).equals(newVersion)) {
						showDialog = false;
					}
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}

			// prompt the user if the check is user-initiated or update checks are enabled, and the alert is not suppressed for an institution
			if (showDialog && (userInitiated || Preferences.checkUpdatesDuringSplash.value)
					&& (LicenseChecker.institution.length() <= 0 || AlertOptions.alertUpdateAvailable)) {
				// Only automatic checks let the user skip. must_purchase counts as true whenever
				// the attribute is present, whatever its value.
				final boolean canSkip = !userInitiated;
				final boolean mustPurchase = responseXml.getChild("response").getAttribute("must_purchase") != null;
				application.getWorkspace().getProject().createHelpMenu().getCheckUpdatesItem().createUpdateDialog(newVersion,
						canSkip, mustPurchase);
			}
		} else {
			if (userInitiated) {
				(new MessageDialog(MessageType.CONFIRM, new DialogMessage("No Updates Available", "This version of "
						+ ProgramInfo.current.getProductName() + " is up to date."), application.getWorkspace().getFrame(), null)).show();
			}
		}
	}

	/**
	 * Splits both strings on dots and compares them piece by piece, padding the shorter one with
	 * "0", so "2" and "2.0" are equal. Pieces that are all digits on both sides compare as
	 * BigInteger, so long numbers cannot overflow. Other pieces compare as strings, so "1b" is
	 * after "1a" and "10" is before "9a". The sign of the first unequal piece is returned.
	 */
	static int compareVersions(String a, String b) {
		final String[] x = a.split("\\.");
		final String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			final String p = i < x.length ? x[i] : "0";
			final String q = i < y.length ? y[i] : "0";
			final int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q))
					: p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {
		// Automatic checks fail silently; only user-initiated ones mark the dialog and show it.
		if (userInitiated) {
			dialog.markFailed(2);
			(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
		}
	}
}
