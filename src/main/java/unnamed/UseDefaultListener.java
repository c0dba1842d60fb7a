package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Use Default in the shortcut editor: gives the selected row its default stroke again.
 */
final class UseDefaultListener implements ActionListener {
    private final ShortcutEditor editor;

    UseDefaultListener(ShortcutEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (editor.selectedRow != -1) {
            KeyStrokeHolder holder = (KeyStrokeHolder) ((Pair) editor.rows.get(editor.selectedRow)).getFirst();
            editor.keyCapture.setKeyStroke(holder.getDefaultKeyStroke());
            editor.commitSelectedRow(false);
        }
    }
}
