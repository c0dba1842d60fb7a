/*
 * Receives desktop foreground events and posts each one onto the AWT event queue: moving to the
 * background hides the owned windows into the shared background list, and coming forward shows
 * them again.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.desktop.AppForegroundEvent;
import java.awt.desktop.AppForegroundListener;

final class AppForegroundAdapter implements AppForegroundListener {
    final AppLifecycle app;

    AppForegroundAdapter(AppLifecycle app) {
        this.app = app;
    }

    @Override
    public final void appMovedToBackground(AppForegroundEvent e) {
        EventQueue.invokeLater(new BackgroundHideTask(this));
    }

    @Override
    public final void appRaisedToForeground(AppForegroundEvent e) {
        EventQueue.invokeLater(new ForegroundRestoreTask(this));
    }
}
