package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchAction implements ActionListener
{

    private SearchWidget owner;
    private SearchWidget widget;

    SearchAction(SearchWidget owner, SearchWidget widget)
    {
        this.owner = owner;
        this.widget = widget;
    }

    /**
     * Without a query, warns and returns before the task starts. Otherwise marks the task begun,
     * then starts the widget's search task.
     */
    public final void actionPerformed(ActionEvent event)
    {
        if (owner.queryMolecules.isEmpty())
        {
            DialogMessage message = new DialogMessage("No Search Defined", "Please drag a molecule(s) or query structure(s) on this widget to define the search.");
            new MessageDialog(MessageType.WARNING, message, widget, null).initialize();
            return;
        }
        owner.searchTask.begin();
        owner.searchTask.start();
    }

}
