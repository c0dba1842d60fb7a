/*
 * Handles the BioArt dialog's Close button: disposes the dialog, then returns the editor to its
 * default tool through restoreTool().
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
  private ModalDialog dialog;
  private BioArtDialog owner;

  DialogCloseListener(BioArtDialog owner, ModalDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();

    owner.restoreTool();
  }
}
