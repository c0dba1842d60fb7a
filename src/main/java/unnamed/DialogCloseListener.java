package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
  private DialogFrame dialog;
  private BioArtDialog owner;

  DialogCloseListener(BioArtDialog owner, DialogFrame dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // dispose fires windowClosed, not windowClosing, so the tool has to be restored here.
    dialog.dispose();

    owner.restoreTool();
  }
}
