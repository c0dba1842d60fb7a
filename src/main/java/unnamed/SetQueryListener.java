package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Stores the editor's option, replacing any earlier option of the same class.
 */
final class SetQueryListener implements ActionListener
{
    private QueryAttributeEditor editor;

    SetQueryListener(QueryAttributeEditor editor)
    {
        super();
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent exception)
    {
        // clear any old value by the same type
        OptionSettings old = null;
        // Removed once a new value is read, so the set never holds two options of one class.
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

        // read the value
        OptionSettings value = this.editor.readValue();
        // Null means the input was rejected and a warning shown. The dialog stays open for
        // correction, and the old option stays stored.
        if (value == null)
            return;
        if (old != null)
            QueryAttributeEditor.values.remove(old);

        // stash the new value
        QueryAttributeEditor.values.add(value);

        // update the button highlighting
        this.editor.self.highlighted = true;

        // hide the options dialog
        QueryAttributeEditor.dialog.setVisible(false);

        // done
        this.editor.self.repaint();
        // Refreshes the selection after the stored options change.
        this.editor.actionMediator.getObjectEditor().getLabelEditor().refresh();
    }
}
