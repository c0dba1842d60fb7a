/*
 * Restores every shortcut in a ShortcutEditor to its default. An edit in progress is first ended
 * with an empty key, and the undo and redo history is dropped. Then each row holding a
 * KeyStrokeHolder whose key differs from its default gets the default back, along with a refreshed
 * label.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.KeyStroke;

final class ResetKeyBindingsListener implements ActionListener {

    private ShortcutEditor target;

    ResetKeyBindingsListener(ShortcutEditor target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs only while the capture field is visible, which means a row is being edited.
        if (target.keyCapture.isVisible()) {
            target.keyCapture.setKeyStroke(null);
            target.commitSelectedRow(true);
            target.undoStack.clear();
            target.redoStack.clear();
            target.undoButton.setEnabled(false);
            target.redoButton.setEnabled(false);
        }
        for (Object element : target.rows) {
            Pair pair = (Pair) element;
            if (pair.getFirst() != null) {
                KeyStrokeHolder holder = (KeyStrokeHolder) pair.getFirst();
                // Null-aware inequality: a key is set and the default is null, the key is null and
                // a default is set, or both are set and differ. For example, a current Ctrl+S with
                // a null default resets to null, and the label shows the display text for null.
                if (holder.getKeyStroke() != null && holder.getDefaultKeyStroke() == null
                        || holder.getKeyStroke() == null && holder.getDefaultKeyStroke() != null
                        || (holder.getKeyStroke() != null && !holder.getKeyStroke().equals(holder.getDefaultKeyStroke()))) {
                    KeyStroke defaultKey = holder.getDefaultKeyStroke();
                    holder.setKeyStroke(defaultKey);
                    ((JLabel) pair.getSecond()).setText(KeyCaptureField.toDisplayText(defaultKey));
                }
            }
        }
    }
}
