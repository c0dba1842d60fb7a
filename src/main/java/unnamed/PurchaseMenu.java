/*
 * Purchase menu with a license purchase action and, after a separator, a subscription management
 * action.
 */
package unnamed;

public final class PurchaseMenu extends AppMenu {

	protected PurchaseMenu(AppLifecycle app) {
		super(app, "Purchase");
		addAction(new PurchaseLicenseAction(app));
		addSeparator();
		addAction(new ManageSubscriptionAction(app));
	}
}
