/*
 * Forwards the Add button's action event to the search widget, which adds the selected result
 * molecule to the drawing board.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddToBoardAction implements ActionListener
{
    private SearchWidget owner;

    AddToBoardAction(SearchWidget owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        owner.addSelectedToBoard();
    }

}
