/*
 * Hides the application's visible non-modal owned windows while it is in the background and shows
 * them again on return. A separate list serves explicit hideWindows and restoreWindows calls. When
 * desktop foreground events are available, AppForegroundAdapter drives the background list and the
 * window-event methods return early. Otherwise MainFrame's deactivation posts FocusCheckTask,
 * whose hide sets restorePending for the next activation or close to consume. Nothing on the
 * window-event path acts until registerDesktopListener has set installed.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JDialog;

public final class FocusWindows {

    /**
     * Windows hidden while in the background, filled by collectAndHide and emptied by showWindows.
     * FocusCheckTask treats a non-empty list as already hidden.
     */
    static final ArrayList hiddenByBackground = new ArrayList();
    private static final ArrayList hiddenWindows = new ArrayList();
    private static boolean installed;
    /**
     * Set after a fallback hide and cleared by the next scheduleFocusChange, so each hide leads to
     * at most one restore task.
     */
    static boolean restorePending;
    public static boolean focused = true;

    static boolean isWindowActive(Window window) {
        // A window counts as active if it has focus itself or holds a focused component.
        return window.isFocused() || window.isFocusOwner() || window.getFocusOwner() != null;
    }

    public static void checkFocusLater() {
        // desktop foreground events handle this instead when available
        if (desktopEventsActive) {
            return;
        }
        if (installed && Preferences.hideDialogsOnDeactivate.value) {
            EventQueue.invokeLater(new FocusCheckTask());
        }
    }

    public static void scheduleFocusChange(boolean focused, AppLifecycle app) {
        if (desktopEventsActive) {
            return;
        }
        if (installed && restorePending && Preferences.hideDialogsOnDeactivate.value) {
            restorePending = false;
            EventQueue.invokeLater(new FocusRestoreTask(focused, app));
        }
    }

    public static boolean hasHiddenWindows() {
        return !hiddenWindows.isEmpty();
    }

    static void collectAndHide(ArrayList windows) {
        // hide all visible non-modal windows owned by each frame
        for (Frame frame : Frame.getFrames()) {
            for (Window w : frame.getOwnedWindows()) {
                // Only windows owned directly by a frame are checked, and message, file and modal
                // Swing dialogs stay open. A hidden window is no longer visible, so a repeat call
                // adds it to the list at most once.
                if (w.isVisible() && !(w instanceof MessageDialog) && !(w instanceof FileDialog) && !(w instanceof JDialog && ((JDialog) w).isModal())) {
                    windows.add(w);
                    if (w instanceof ModalDialog) {
                        ((ModalDialog) w).setVisibleDirect(false);
                    } else {
                        w.setVisible(false);
                    }
                }
            }
        }
    }

    static void showWindows(boolean focused, AppLifecycle app, ArrayList windows) {
        // reopen all hidden windows
        boolean rop = false;
        for (Object window : windows) {
            // rop records whether anything was shown; the frame comes forward and the shown widgets
            // are brought up to date only then and only when focused.
            rop = true;
            Window w = (Window) window;
            if (w instanceof ModalDialog) {
                ((ModalDialog) w).setVisibleDirect(true);
            } else {
                w.setVisible(true);
            }
        }
        // Clearing afterwards lets the next hide start from an empty list, which FocusCheckTask
        // requires.
        windows.clear();
        if (rop && focused) {
            app.beforeExit();
            if (app.getWindowLayouter() != null) {
                app.getWindowLayouter().onLayoutFinished();
            }
        }
    }

    public static void hideWindows() {
        collectAndHide(hiddenWindows);
    }

    public static void restoreWindows(AppLifecycle app) {
        showWindows(true, app, hiddenWindows);
    }
    private static boolean desktopEventsActive;

    public static void registerDesktopListener(AppLifecycle app) {
        if (installed) {
            return;
        }
        installed = true;
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.APP_EVENT_FOREGROUND)) {
                desktopEventsActive = true;
                desktop.addAppEventListener(new AppForegroundAdapter(app));
            }
        }
    }
}
