/*
 * Handles the Continue button of the filetype dialog. It keeps both format groups in
 * package-visible fields for AssociationTask to read, starts that task on a new thread and closes
 * the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueButtonListener implements ActionListener {
   final BindingGroup nativeFormats;
   final BindingGroup thirdPartyFormats;
   private ModalDialog dialog;

   ContinueButtonListener(BindingGroup nativeFormats, BindingGroup thirdPartyFormats, ModalDialog dialog) {
      this.nativeFormats = nativeFormats;
      this.thirdPartyFormats = thirdPartyFormats;
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      (new Thread(new AssociationTask(this))).start();
      // The dialog is disposed right after the thread starts, without waiting for the registry
      // work to finish.
      this.dialog.dispose();
   }
}
