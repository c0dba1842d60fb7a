package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the window, which ignores the click when nothing is loaded.
 */
final class AddToDoodleListener implements ActionListener
{
  private MolGrabberWindow window;

  AddToDoodleListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.addToDoodleBoard();
  }
}
