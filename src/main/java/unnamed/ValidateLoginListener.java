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
        // Validates the typed credentials, then refreshes the status bar and the account, in that
        // order.
        app.getModel().getSession().getAccount().getLoginHandler().validate(panel.usernameField,
                panel.passwordField, null, 1, true);
        app.getStatusBar().update();
        app.getModel().getSession().getAccount().refresh();
    }

}
