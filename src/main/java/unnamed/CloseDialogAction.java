/*
 * Closes the custom colour dialog and then calls ColorScheme.update, the same step the dialog runs
 * from windowClosing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogAction implements ActionListener {
  private CustomColorSetDialog owner;

  CloseDialogAction(CustomColorSetDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.dispose();
    ColorScheme.update();
  }
}
