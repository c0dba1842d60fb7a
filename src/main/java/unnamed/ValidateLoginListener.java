/*
 * Handles the Validate button. It passes the typed username and password, together with the two
 * fields, to a LoginRequest and runs it, then reloads the project's file menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateLoginListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private AppLifecycle app;
    private ConnectionsPreferencesPanel panel;

    /* ------------------------------ Constructors ---------------------------- */

    ValidateLoginListener(final ConnectionsPreferencesPanel panel, final AppLifecycle app) {
        this.panel = panel;
        this.app = app;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Validates the typed credentials, then refreshes the online items of the file menu.
        new LoginRequest(app, panel.usernameField.getText(), new String(panel.passwordField.getPassword()), true,
                null, panel.usernameField, panel.passwordField, 1, true).execute();
        // The menu reload runs after execute returns.
        app.getContext().getProject().createFileMenu().reloadMenus();
    }

}
