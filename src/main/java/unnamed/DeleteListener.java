package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete Shortcut in the shortcut editor: removes the selected row's stroke.
 */
final class DeleteListener implements ActionListener {
    private final ShortcutEditor editor;

    DeleteListener(ShortcutEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        editor.keyCapture.setKeyStroke(null);
        editor.commitSelectedRow(false);
    }
}
