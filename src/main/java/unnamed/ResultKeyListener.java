/*
 * Releasing Enter on the result list loads the selected compound in a BusyWorker while the busy
 * label spins.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JList;

final class ResultKeyListener implements KeyListener
{
  private JList list;
  private MolGrabberWindow window;

  ResultKeyListener(final MolGrabberWindow window, final JList list)
  {
    this.window = window;
    this.list = list;
  }

  @Override
  public final void keyPressed(final KeyEvent event)
  {
  }

  @Override
  public final void keyReleased(final KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // While the busy label spins a search or load is under way, so Enter does nothing.
      if (this.window.busyLabel.isBusy())
        return;
      final int selectedIndex;
      if ((selectedIndex = this.list.getSelectedIndex()) != -1)
      {
        // Without a result page the list holds only the no-results messages, which are strings
        // rather than compounds.
        if (this.window.searchResults == null)
          return;
        this.window.busyLabel.setBusy(true);
        new BusyWorker(this.window, (Compound) this.list.getSelectedValue(), this.window.busyLabel).execute();
      }
    }
  }

  @Override
  public final void keyTyped(final KeyEvent event)
  {
  }
}
