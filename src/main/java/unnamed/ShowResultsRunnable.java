/*
 * Loads and selects the first compound of the new page, fills the list and expands the window;
 * runSearch posts this only for a non-empty page, so get(0) exists.
 */
package unnamed;

import javax.swing.DefaultListModel;

final class ShowResultsRunnable implements Runnable
{
  private DefaultListModel model;
  private MolGrabberWindow window;

  ShowResultsRunnable(final MolGrabberWindow window, final DefaultListModel model)
  {
    this.window = window;
    this.model = model;
  }

  @Override
  public final void run()
  {
    this.window.loadMolecule(this.window.searchResults.get(0));
    this.window.addToDoodleButton.setEnabled(true);
    this.window.resultList.setModel(this.model);
    this.window.resultList.setSelectedIndex(0);
    this.window.beginResize();
  }
}
