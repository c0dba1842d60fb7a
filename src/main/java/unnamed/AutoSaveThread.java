/*
 * Runs an endless timer loop on its own thread. Each cycle sleeps for the autosaving period, which
 * is given in minutes. If the autosaving preference is on and SaveTarget.isFullVersion() holds, it
 * then goes through the workspace view's documents that are not saved.
 */
package unnamed;

import java.util.ArrayList;

public final class AutoSaveThread extends Thread {
    
    private final AppLifecycle app;

    public AutoSaveThread(AppLifecycle app) {
        this.app = app;
    }

    @SuppressWarnings("SleepWhileInLoop")
    @Override
    public final void run() {
        try {
            while (true) {
                // A period value of 5 sleeps for 300000 ms, which is five minutes.
                Thread.sleep(Preferences.autosavingPeriod.value * 60000);
                if (Preferences.autosaving.value && SaveTarget.isFullVersion()) {
                    for (ChemDocument document : app.getWorkspace().getView().getDocuments()) {
                        if (!document.isSaved()) {
                            document.undo();
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep ends the cycle for good. Each cycle otherwise loops
            // back to the sleep.
            e.printStackTrace();
        }
    }
    
}
