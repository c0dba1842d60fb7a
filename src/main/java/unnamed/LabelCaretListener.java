/*
 * Listens for caret moves in a label editor and queues a task on the event thread for each move,
 * so the toolbar update runs after the caret notification rather than inside it.
 */
package unnamed;

import java.awt.EventQueue;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class LabelCaretListener implements CaretListener {

    final EditorApp host;
    final LabelEditor editor;

    LabelCaretListener(LabelEditor editor, EditorApp host) {
        this.editor = editor;
        this.host = host;
    }

    public final void caretUpdate(CaretEvent e) {
        EventQueue.invokeLater(new LabelCaretTask(this));
    }
}
