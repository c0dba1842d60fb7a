/*
 * Handles the update checkbox. Each click flips the checkUpdatesDuringSplash preference without
 * reading the box, so the two match only because loadSettings set the box from that same
 * preference.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateCheckListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private ConnectionsPreferencesPanel owner;

    /* ------------------------------ Constructors ---------------------------- */

    UpdateCheckListener(final ConnectionsPreferencesPanel owner) {
        this.owner = owner;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e) {
        Preferences.checkUpdatesDuringSplash.toggle();
    }

}
