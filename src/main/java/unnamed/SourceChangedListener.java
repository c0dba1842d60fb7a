/*
 * Handles a new data source choice: refills the search-type combo with that source's fields,
 * reruns the search while results are showing, and stores the choice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceChangedListener implements ActionListener
{
  private MolGrabberWindow window;

  SourceChangedListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    // Covers a call made before the window's constructor has built the search-type combo.
    if (this.window.searchTypeCombo != null)
    {
      this.window.searchTypeCombo.removeAllItems();
      final Pair[] fields;
      final int length = (fields = ((DataSource) this.window.sourceCombo.getSelectedItem()).getSearchFields()).length;
      for (int i = 0; i < length; ++i)
      {
        final Pair pair = fields[i];
        this.window.searchTypeCombo.addItem(pair);
      }
    }
    if (this.window.isResizing())
      this.window.startSearch();
    // The stored name is what the constructor and refresh match to preselect a source.
    Preferences.widgetMolgrabberDatabaseChoice.value = ((DataSource) this.window.sourceCombo.getSelectedItem()).getName();
  }
}
