/*
 * Runnable, posted when the app is raised to the foreground, that shows the background-hidden
 * windows again as focused, using the adapter's app.
 */
package unnamed;

final class ForegroundRestoreTask implements Runnable {
    @SuppressWarnings("FieldMayBeFinal")
    private AppForegroundAdapter listener;

    ForegroundRestoreTask(AppForegroundAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FocusWindows.showWindows(true, listener.app, FocusWindows.hiddenByBackground);
    }
}
