/*
 * Opens a new ReferencesDialog each time the Isotopes dialog's References button is pressed. The
 * dialog is parented on the main window's frame, reached through the stored IsotopesAction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IsotopesReferencesListener
    implements ActionListener
{
    // Fields

    private IsotopesAction action;
    
    // Constructors

    IsotopesReferencesListener(final IsotopesAction action) {
        super();
        this.action = action;
    }

    
    // Public Methods

    @Override
    public final void actionPerformed(final ActionEvent event) {
        new ReferencesDialog(action.mainWindow.getWindows().getFrame());
    }

    
}
