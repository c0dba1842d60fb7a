package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fetches the following page, starting where the current page ends.
 */
final class NextPageListener2 implements ActionListener
{
  private MolGrabberWindow window;

  NextPageListener2(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    this.window.runPagedSearch(true);
  }
}
