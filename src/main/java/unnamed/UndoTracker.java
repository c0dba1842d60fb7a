/*
 * Records edits made to a text pane's styled document in its own UndoManager and, after each one,
 * sets the host's undo and redo enablement from that manager. setSuppressed pauses recording.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

public final class UndoTracker implements UndoableEditListener {

    private final UndoManager undoManager;
    private final EditorApp host;

    private boolean suppressed;

    public UndoTracker(EditorApp host, JEditorPane pane) {
        this.host = host;

        undoManager = new UndoManager();

        // Only a JTextPane is hooked up; any other JEditorPane is accepted, but none of its edits
        // are recorded.
        if (pane instanceof JTextPane)
            ((JTextPane) pane).getStyledDocument().addUndoableEditListener(this);
    }


    // receive notification that an edit has occurred
    public final void undoableEditHappened(UndoableEditEvent event) {
        // While suppressed, edits are dropped rather than queued, so they cannot be undone later.
        if(suppressed)
            return;

        undoManager.addEdit(event.getEdit());

        // Without a host or controller, the edit is still recorded and only the toolbar update is
        // skipped.
        if (host != null && host.getUndoRedoController() != null) {
            // (re)enable ToolBar components
            host.getUndoRedoController().setUndoEnabled(undoManager.canUndo());
            host.getUndoRedoController().setRedoEnabled(undoManager.canRedo());
        }
    }

    // return the UndoManager used to record undoable edits
    public final UndoManager getUndoManager() {
        return undoManager;
    }
    
    // while set, edits are not recorded
    public final void setSuppressed(final boolean state){
        this.suppressed = state;
    }
}
