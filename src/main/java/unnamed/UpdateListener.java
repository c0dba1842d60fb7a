/*
 * Listener for the update button. It shows a confirmation telling the user to close and uninstall
 * the product before installing, then opens the product website's download page in the browser.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateListener implements ActionListener {

    private CheckUpdatesAction owner;

    UpdateListener(final CheckUpdatesAction owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final MessageDialog md = new MessageDialog(
                MessageType.CONFIRM,
                new DialogMessage(
                        "Before Updating!",
                        "You will need to close "
                                + ProgramInfo.current.getProductName()
                                + " and uninstall it before installing the update. The download page for the update will appear in your browser when you click the <strong>Ok</strong> button."),
                owner.getHost().getContext().getFrame(), null);
        md.initialize();
        // The URL is the website URL from ProgramInfo with /download appended. It is opened once
        // initialize returns, and the dialog's result is not read.
        BrowserLauncher.openUrl(ProgramInfo.current.getWebsiteUrl() + "/download");
    }
}
