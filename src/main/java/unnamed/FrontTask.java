package unnamed;

/**
 * Runnable that raises the owning editor's dialog above other windows.
 */
final class FrontTask implements Runnable {
    private EditorBase owner;

    FrontTask(EditorBase owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.dialog.toFront();
    }
}
