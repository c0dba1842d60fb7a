/*
 * Handles the Uniform button by opening a colour chooser that starts from white. The chosen colour
 * then goes to UniformColorCallback.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UniformColorAction implements ActionListener {
  private CustomColorSetDialog owner;

  final AppLifecycle changeListener;

  UniformColorAction(CustomColorSetDialog owner, AppLifecycle changeListener) {
    this.owner = owner;
    // The callback reads changeListener from this action to notify the application.
    this.changeListener = changeListener;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    new ColorChooserDialog(owner.dialog, Color.WHITE, new UniformColorCallback(this));
  }
}
