/*
 * Remove handler of the query dialog. It deletes the stored option whose class matches the
 * editor's, hides the shared dialog, clears the button highlight and refreshes the label editor so
 * the change shows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class RemoveQueryListener implements ActionListener
{
    private QueryAttributeEditor editor;

    RemoveQueryListener(QueryAttributeEditor editor)
    {
        super();
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent exception)
    {
        // clear any old value by the same type
        OptionSettings old = null;
        // Matching is by exact class, and the loop stops at the first hit, so at most one option
        // is removed; a subclass instance would not match.
        for (Iterator iter = QueryAttributeEditor.values.iterator(); iter.hasNext(); )
        {
            // get the option
            OptionSettings option = (OptionSettings) iter.next();

            // find the option
            if (option.getClass() == this.editor.getEditorClass())
            {
                old = option;
                break;
            }
        }
        if (old != null)
            QueryAttributeEditor.values.remove(old);

        // hide the options dialog
        QueryAttributeEditor.dialog.setVisible(false);

        // update the button highlighting
        this.editor.self.highlighted = false;

        // done
        this.editor.self.repaint();
        this.editor.actionMediator.getObjectEditor().getLabelEditor().refresh();
    }
}
