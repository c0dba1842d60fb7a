package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/**
 * Undo in the shortcut editor: puts back the stroke a holder had before the last change, which
 * moves to the redo stack.
 */
final class UndoListener implements ActionListener {
    private final ShortcutEditor editor;

    UndoListener(ShortcutEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!editor.undoStack.isEmpty()) {
            Triple change = (Triple) editor.undoStack.pop();
            ((KeyStrokeHolder) change.getFirst()).setKeyStroke((KeyStroke) change.getSecond());
            editor.redoStack.push(change);
            editor.refreshRows();
        }
        editor.undoButton.setEnabled(!editor.undoStack.isEmpty());
        editor.redoButton.setEnabled(!editor.redoStack.isEmpty());
    }
}
