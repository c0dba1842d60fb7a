/*
 * For a text editor, queues a task on the event thread after each caret move, so the label format
 * toolbar is refreshed outside the caret notification.
 */
package unnamed;

import java.awt.EventQueue;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class TextCaretListener implements CaretListener {

    final EditorApp host;
    final TextEditor editor;

    TextCaretListener(TextEditor editor, EditorApp host) {
        this.editor = editor;
        this.host = host;
    }

    public final void caretUpdate(CaretEvent e) {
        EventQueue.invokeLater(new TextCaretTask(this));
    }
}
