package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAction2 implements ActionListener
{
    private SearchWidget owner;
    ClearAction2(SearchWidget owner)
    {
        this.owner = owner;
    }

    /**
     * Clear means endResize: query and results are dropped and the result area collapses.
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        owner.endResize();
    }
}
