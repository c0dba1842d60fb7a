/*
 * Puts the two no-results messages in the list, disables adding to the doodle board and expands
 * the window so the messages can be seen.
 */
package unnamed;

import javax.swing.DefaultListModel;

final class ShowNoResultsRunnable implements Runnable
{
  private DefaultListModel model;
  private MolGrabberWindow window;

  ShowNoResultsRunnable(final MolGrabberWindow window, final DefaultListModel model)
  {
    this.window = window;
    this.model = model;
  }

  @Override
  public final void run()
  {
    this.window.addToDoodleButton.setEnabled(false);
    this.window.resultList.setModel(this.model);
    this.window.pageLabel.setText("No matches");
    this.window.beginResize();
  }
}
