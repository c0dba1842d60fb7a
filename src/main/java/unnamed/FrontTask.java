/*
 * Runnable that brings the owning popup editor's dialog to the front.
 */
package unnamed;

final class FrontTask implements Runnable {
    private PopupEditorBase owner;

    FrontTask(PopupEditorBase owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.dialog.toFront();
    }
}
