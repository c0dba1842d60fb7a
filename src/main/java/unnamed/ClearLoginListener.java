/*
 * Handles the Clear button. It sets the stored username and password preferences to null and
 * empties the panel's two login fields, so the form and the stored values match.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearLoginListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private ConnectionsPreferencesPanel panel;

    /* ------------------------------ Constructors ---------------------------- */

    ClearLoginListener(final ConnectionsPreferencesPanel panel) {
        this.panel = panel;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The listener is attached only when the login fields were built, so panel.usernameField
        // and panel.passwordField are non-null here.
        Preferences.username.value = null;
        Preferences.password.value = null;
        panel.usernameField.setText(null);
        panel.passwordField.setText(null);
    }
}
