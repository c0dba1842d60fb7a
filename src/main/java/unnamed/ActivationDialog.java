/*
 * Builds the activation dialog, choosing its text from an integer code that reflects license
 * state. The one-argument constructor switches on that code to set the message, and for codes 6
 * and 7 an HTML details section as well, reading LicenseChecker fields and AppConfig.current. The
 * two-argument constructor always produces the shutdown form with the caller's reason appended.
 * getCode returns the stored code so the caller can tell which case was shown.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivationDialog extends DialogMessage {

	/**
	 * Read back through getCode; after the message constructor it holds 2, the shutdown code.
	 */
	private final int code;

	public ActivationDialog(int code, String message) {
		super("Activate " + AppConfig.current.getProductName());
		// the given code is ignored; this form always reports a shutdown
		this.code = 2;
		setMessage(AppConfig.current.getProductName() + " is shutting down: " + message);
	}

	/**
	 * Codes 0 to 7 each have a case; any other code matches no case, so setMessage is never called
	 * and only the title is set.
	 */
	public ActivationDialog(int code) {
		super("Activate " + AppConfig.current.getProductName());
		this.code = code;
		switch (code) {
		case 0:
			setMessage("Please enter activation code");
			break;
		case 1:
			// LicenseChecker.isotopeHalfLife must hold epoch milliseconds as a decimal string, or
			// parseLong throws NumberFormatException.
			Date date = new Date(Long.parseLong(LicenseChecker.isotopeHalfLife));
			// Two-digit year in the default locale and time zone; for example, epoch 0 formats as
			// 01/01/70 in UTC, or 12/31/69 in zones west of UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			// LicenseChecker.showElectronConfiguration picks the wording, subscription or trial.
			setMessage("Your " + AppConfig.current.getProductName() + " " + (LicenseChecker.showElectronConfiguration ? "subscription" : "trial") + " expired on " + sdf.format(date) + ". We hope you decide to purchase an activation code at <a href=\"" + AppConfig.current.getWebsiteUrl() + "\">www." + AppConfig.current.getDomain() + "</a>.");
			break;
		case 2:
		case 3:
		case 5:
			// Codes 2, 3 and 5 share one text with the numeric code appended, so code 3 gives
			// "<product name> is shutting down: 3".
			setMessage(AppConfig.current.getProductName() + " is shutting down: " + code);
			break;
		case 4:
			// Uses the same subscription-or-trial choice and purchase link as case 1, but without
			// a date.
			setMessage("A " + (LicenseChecker.showElectronConfiguration ? "subscription" : "trial") + " was already activated on this computer. We hope you decide to purchase an activation code at <a href=\"" + AppConfig.current.getWebsiteUrl() + "\">www." + AppConfig.current.getDomain() + "</a>.");
			break;
		case 6:
			// Only cases 6 and 7 fill the details as well as the message.
			setMessage(AppConfig.current.getProductName() + " was unable to verify the site license configuration. Please contact your site administrator or instructor.");
			setDetails("<h2>Error</h2>" + AppConfig.current.getProductName() + " is unable to validate the site license configuration. Please contact your site administrator or your instructor to investigate the problem." + "<br><br><h2>For Site Administrators</h2> Double check that the site license configuration is setup correctly. If this error persists, contact iChemLabs at " + HtmlUtil.hyperlinkText(StructureEditor.getSupportUrl()) + ".");
			break;
		case 7:
			// Shows LicenseChecker.maxVersion beside AppConfig.current.getVersion(); every store
			// link comes from StructureEditor.getStoreUrl(null).
			setMessage("The license present is for an earlier version (version " + LicenseChecker.maxVersion + ") of " + AppConfig.current.getProductName() + ". You need to <a href=\"" + StructureEditor.getStoreUrl(null) + "\">purchase an upgrade</a> to use this version (version " + AppConfig.current.getVersion() + ") of " + AppConfig.current.getProductName() + ".");
			setDetails("<h2>Error</h2>" + "The license present is for an earlier version (version " + LicenseChecker.maxVersion + ") of " + AppConfig.current.getProductName() + ", and to use this version (version " + AppConfig.current.getVersion() + ") of " + AppConfig.current.getProductName() + ", you need to <a href=\"" + StructureEditor.getStoreUrl(null) + "\">purchase an upgrade</a>." + "<br><br><h2>Solution</h2> <a href=\"" + StructureEditor.getStoreUrl(null) + "\">Purchase an upgrade for the license</a>. Then reopen the earlier version of " + AppConfig.current.getProductName() + " and check for updates or install the latest version. Follow the instructions. If you require assistance, please contact iChemLabs at " + HtmlUtil.hyperlinkText(StructureEditor.getSupportUrl()) + "." + "<br><br><h2>Legacy Versions</h2> To download older versions of " + AppConfig.current.getProductName() + " choose one of the legacy links on the bottom of the <a href=\"" + AppConfig.current.getWebsiteUrl() + "/download\">download page</a>.");
			break;
		}
	}

	public final int getCode() {
		return code;
	}
}
