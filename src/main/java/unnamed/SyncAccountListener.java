/*
 * Handles the sync checkbox. Each click flips the automaticLogin preference and enables or
 * disables every component inside the login box to match.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class SyncAccountListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private JPanel container;
    private ConnectionsPreferencesPanel owner;

    /* ------------------------------ Constructors ---------------------------- */

    SyncAccountListener(final ConnectionsPreferencesPanel owner, final JPanel container) {
        this.owner = owner;
        this.container = container;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The toggle runs first, so the components follow the new value. The checkbox is outside
        // the container and stays enabled.
        Preferences.automaticLogin.toggle();
        SwingUtil.setEnabledRecursive(container, Preferences.automaticLogin.value);
    }

}
