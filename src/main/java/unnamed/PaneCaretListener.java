/*
 * Caret listener, installed only on the Mac, that defers bringing the editor dialog to the front
 * to the event queue, so the raise runs after the caret notification rather than inside it.
 */
package unnamed;

import java.awt.EventQueue;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class PaneCaretListener implements CaretListener {

    private PopupEditorBase owner;
    final EditorTextPane pane;

    PaneCaretListener(EditorTextPane pane, PopupEditorBase owner) {
        this.pane = pane;
        this.owner = owner;
    }

    public final void caretUpdate(CaretEvent e) {
        EventQueue.invokeLater(new DeferredFrontTask(this));
    }
}
