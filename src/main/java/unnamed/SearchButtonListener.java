/*
 * Search button: starts a fresh search from the field text and chosen search type on a background
 * worker.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchButtonListener implements ActionListener
{
  private MolGrabberWindow window;

  SearchButtonListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.startSearch();
  }
}
