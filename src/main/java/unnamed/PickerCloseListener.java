/*
 * Handles the Close button of LabGlasswareDialog: disposes the dialog, then calls the owner's
 * resetSelection(), in the same order that DialogCloseListener uses for the BioArt dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PickerCloseListener implements ActionListener {
    private ModalDialog dialog;
    private LabGlasswareDialog owner;
    /*
     * Closes the palette
     * */

    PickerCloseListener(LabGlasswareDialog owner, ModalDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        
        owner.resetSelection();
    }
}
