/*
 * Opens a new ReferencesDialog each time the ionization energies dialog's References button is
 * pressed. The dialog is parented on the main window's frame, reached through the stored
 * IonizationEnergiesAction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReferencesButtonListener
    implements ActionListener
{
    // Fields

    private IonizationEnergiesAction action;
    
    // Constructors

    ReferencesButtonListener(final IonizationEnergiesAction action) {
        super();
        this.action = action;
    }

    
    // Public Methods

    @Override
    public final void actionPerformed(final ActionEvent event) {
        new ReferencesDialog(action.mainWindow.getWindows().getFrame());
    }

    
}
