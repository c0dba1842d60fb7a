/*
 * Redo for the shortcut editor. The top change on the editor's redo stack is applied by setting
 * its holder's key stroke to the change's third element. It is then moved to the undo stack so
 * that undo can reverse it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * Redo in the shortcut editor: applies again the last change that was undone.
 */
final class RedoListener implements ActionListener {
    private final ShortcutEditor editor;

    RedoListener(ShortcutEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!editor.redoStack.isEmpty()) {
            Triple change = (Triple) editor.redoStack.pop();
            ((KeyStrokeHolder) change.getFirst()).setKeyStroke((KeyStroke) change.getThird());
            editor.undoStack.push(change);
            editor.refreshRows();
        }
        // The buttons are refreshed even when there was nothing to redo.
        editor.undoButton.setEnabled(!editor.undoStack.isEmpty());
        editor.redoButton.setEnabled(!editor.redoStack.isEmpty());
    }
}
