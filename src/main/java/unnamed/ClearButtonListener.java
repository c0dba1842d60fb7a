/*
 * Clear button handler: endResize drops the loaded results and collapses the window back to the
 * search bar.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearButtonListener implements ActionListener
{
  private MolGrabberWindow window;

  ClearButtonListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.endResize();
  }
}
