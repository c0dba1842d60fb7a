/*
 * Runnable, posted on reactivation or closing, that shows the background-hidden windows again and
 * passes on the focus flag given by its caller.
 */
package unnamed;

final class FocusRestoreTask implements Runnable {
    private boolean focused;
    private AppLifecycle app;

    FocusRestoreTask(boolean focused, AppLifecycle app) {
        this.focused = focused;
        this.app = app;
    }

    @Override
    public final void run() {
        FocusWindows.showWindows(focused, app, FocusWindows.hiddenByBackground);
    }
}
