/*
 * Handles the purge button. After a yes/no confirmation it calls SettingsStore.resetSettings. It
 * judges success by whether AppPaths.namingConstantsFile no longer exists, and shows a success or
 * an error dialog to match.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;

final class PurgeCredentialsListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private AppLifecycle app;
    private ConnectionsPreferencesPanel panel;

    /* ------------------------------ Constructors ---------------------------- */

    PurgeCredentialsListener(final ConnectionsPreferencesPanel panel, final AppLifecycle app) {
        this.panel = panel;
        this.app = app;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        MessageDialog confirm = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage(
                "Purge 3rd Party Credentials",
                "Are you sure you want to purge third party credentials?"), app.getContext().getFrame(), null);
        confirm.initialize();
        // Any answer other than YES leaves everything as it was and shows nothing further.
        if (confirm.getResult() == DialogResult.YES) {
            // Purge the stored credentials
            SettingsStore.resetSettings();
            // Verify the file is gone
            if (!Files.exists(AppPaths.namingConstantsFile)) {
                new MessageDialog(MessageType.CONFIRM, new DialogMessage("Purge Success",
                        "Third party credentials have been successfully purged. Do not forget to close " +
                                "ChemDoodle before you leave this computer."),
                        app.getContext().getFrame(), null).initialize();
                return;
            }
            // This is reached only when the file still exists after the reset.
            new MessageDialog(MessageType.ERROR, new DialogMessage(
                    "Purge Failure",
                    "Third party credentials were NOT purged. Please contact Example Software for support."),
                    app.getContext().getFrame(), null).initialize();
        }
    }

}
