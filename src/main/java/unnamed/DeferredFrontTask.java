/*
 * Brings the dialog of the listener's pane owner to the front when run.
 */
package unnamed;

final class DeferredFrontTask implements Runnable {

    private PaneCaretListener listener;

    DeferredFrontTask(PaneCaretListener listener) {
        this.listener = listener;
    }

    public final void run() {    
        listener.pane.owner.dialog.toFront();
    }
}
