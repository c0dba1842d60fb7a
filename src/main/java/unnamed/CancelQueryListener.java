/*
 * Cancel handler for the query dialog: it only hides the shared dialog, so stored options and the
 * button highlight stay unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelQueryListener implements ActionListener
{

    private QueryAttributeEditor editor;

    CancelQueryListener(QueryAttributeEditor editor)
    {
        super();
        this.editor = editor;
    }

    // hides the dialog without changes
    @Override
    public final void actionPerformed(ActionEvent exception)
    {
        QueryAttributeEditor.dialog.setVisible(false);
    }
}
