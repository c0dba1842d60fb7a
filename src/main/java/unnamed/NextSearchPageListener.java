/*
 * Next-page button: asks the window for the following 20 results, using the query of the page
 * shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextSearchPageListener implements ActionListener
{
  private MolGrabberWindow window;

  NextSearchPageListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.runPagedSearch(true);
  }
}
