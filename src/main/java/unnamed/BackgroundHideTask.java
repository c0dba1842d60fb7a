/*
 * Runnable, posted when the app moves to the background, that hides the frames' visible owned
 * windows into the shared background list.
 */
package unnamed;

final class BackgroundHideTask implements Runnable {
    @SuppressWarnings("FieldMayBeFinal")
    private AppForegroundAdapter listener;

    BackgroundHideTask(AppForegroundAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FocusWindows.collectAndHide(FocusWindows.hiddenByBackground);
    }
}
