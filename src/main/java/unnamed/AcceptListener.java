package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Accept in the shortcut editor: applies the captured stroke to the selected row.
 */
final class AcceptListener implements ActionListener {
    private final ShortcutEditor editor;

    AcceptListener(ShortcutEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        editor.commitSelectedRow(false);
    }
}
