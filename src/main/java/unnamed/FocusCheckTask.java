/*
 * Fallback focus check that looks for a visible active window two ownership levels below each
 * frame and stores the result in FocusWindows.focused. If nothing is active, it hides the owned
 * windows and marks a restore as pending.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Window;

final class FocusCheckTask implements Runnable {

    @Override
    public final void run() {
        boolean f = false;
        Frame[] frames = Frame.getFrames();
        outer:
        for (Frame frame : frames) {
            if (frame.isVisible() && FocusWindows.isWindowActive(frame)) {
                f = true;
                break;
            }
            for (Window w : frame.getOwnedWindows()) {
                if (w.isVisible() && FocusWindows.isWindowActive(w)) {
                    f = true;
                    break outer;
                }
                for (Window w2 : w.getOwnedWindows()) {
                    if (w2.isVisible() && FocusWindows.isWindowActive(w2)) {
                        f = true;
                        break outer;
                    }
                }
            }
        }
        FocusWindows.focused = f;
        // The empty-list check stops a second deactivation from hiding again before the first
        // restore has emptied the list.
        if (FocusWindows.hiddenByBackground.isEmpty() && !FocusWindows.focused) {
            FocusWindows.collectAndHide(FocusWindows.hiddenByBackground);
            FocusWindows.restorePending = true;
        }
    }
}
