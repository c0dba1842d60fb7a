/*
 * Opens the site-code request page in the browser by appending that path to the configured website
 * URL.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SiteLicenseListener implements ActionListener {

    private ActivationFrame frame;

    SiteLicenseListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        BrowserLauncher.openUrl(ProgramInfo.current.getWebsiteUrl() + "/support/request-site-code/");
    }
}
