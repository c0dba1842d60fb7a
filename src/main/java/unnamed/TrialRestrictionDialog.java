/*
 * Says the feature needs activation and links to the product website, built from
 * AppConfig.current's website URL and domain.
 */
package unnamed;

public final class TrialRestrictionDialog extends DialogMessage {

	public TrialRestrictionDialog() {
		super("Trial Restriction", "This feature will be enabled when " + AppConfig.current.getProductName() + " is activated. You may purchase an activation code for " + AppConfig.current.getProductName() + " at <a href=\"" + AppConfig.current.getWebsiteUrl() + "\">www." + AppConfig.current.getDomain() + "</a>!");
	}
}
