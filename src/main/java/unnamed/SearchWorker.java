/*
 * Runs runSearch off the event thread with the page direction it was built with, then clears the
 * busy label on the event thread once finished.
 */
package unnamed;

import java.awt.EventQueue;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.JXBusyLabel;

final class SearchWorker extends SwingWorker
{
  private final MolGrabberWindow window;
  private boolean previousPage;
  private boolean refreshPage;
  final JXBusyLabel busyLabel;

  public SearchWorker(final MolGrabberWindow window, final JXBusyLabel busyLabel)
  {
    this.window = window;
    this.busyLabel = busyLabel;
  }

  // true asks for the following page of results, false for the preceding one
  public SearchWorker(final MolGrabberWindow window, final boolean b, final JXBusyLabel busyLabel)
  {
    this.window = window;
    this.busyLabel = busyLabel;
    if (b)
      this.refreshPage = true;
    else
      this.previousPage = true;
  }

  @Override
  protected final Object doInBackground()
  {
    // previousPage and refreshPage become runSearch's previous and next flags; both false, as the
    // two-argument constructor leaves them, means a fresh search from the field.
    this.window.runSearch(this.previousPage, this.refreshPage);
    return null;
  }

  protected final void done()
  {
    EventQueue.invokeLater(new WorkerDoneRunnable(this));
  }
}
