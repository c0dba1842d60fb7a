/*
 * Handles Clear by clearing the search widget's query and results and collapsing it back to the
 * search panel alone.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchClearListener implements ActionListener
{
    private SearchWidget owner;
    SearchClearListener(SearchWidget owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        owner.endResize();
    }
}
