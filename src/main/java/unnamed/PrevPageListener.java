/*
 * Previous-page button: runs a paged search for the 20 results before the start of the page shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevPageListener implements ActionListener
{
  private MolGrabberWindow window;

  PrevPageListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.runPagedSearch(false);
  }
}
