/*
 * Listener for the purchase-upgrade button. It passes null to StructureEditor's store URL builder
 * and opens the result in the system browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PurchaseUpgradeListener implements ActionListener {

    private CheckUpdatesAction owner;

    PurchaseUpgradeListener(final CheckUpdatesAction owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        BrowserLauncher.openUrl(StructureEditor.getStoreUrl(null));
    }
}
