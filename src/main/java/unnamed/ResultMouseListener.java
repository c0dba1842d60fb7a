package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * A click on a row of the results loads that compound in a background BusyWorker. It is ignored
 * while busy, off the rows, or while the list shows only the no-results messages.
 */
final class ResultMouseListener extends MouseAdapter
{
  private final JList list;
  private final MolGrabberWindow window;

  ResultMouseListener(final MolGrabberWindow window, final JList list)
  {
    this.window = window;
    this.list = list;
  }

  @Override
  public final void mouseReleased(final MouseEvent event)
  {
    if (this.window.busyLabel.isBusy() || this.window.searchResults == null)
      return;
    final int index = this.list.locationToIndex(event.getPoint());
    if (index != -1 && this.list.getCellBounds(index, index).contains(event.getPoint()))
    {
      this.list.setSelectedIndex(index);
      this.window.busyLabel.setBusy(true);
      new BusyWorker(this.window, (Compound) this.list.getModel().getElementAt(index), this.window.busyLabel).execute();
    }
  }
}
