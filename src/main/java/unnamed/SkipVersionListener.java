/*
 * Listener for the skip button. It writes the given text to the skip-version file, closes the
 * update dialog, and then starts a PerformingUpdateRequest for the owner's host.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JDialog;

final class SkipVersionListener implements ActionListener {

    private CheckUpdatesAction owner;
    private String content;
    private JDialog dialog;

    SkipVersionListener(final CheckUpdatesAction mainWindow, final String result, final JDialog dialog) {
        owner = mainWindow;
        content = result;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // newBufferedWriter with no options creates or truncates the file, so only the latest
        // value is kept. A write error is printed, and the dialog still closes and the request
        // still starts.
        try (final BufferedWriter bw = Files.newBufferedWriter(AppPaths.skipVersionFile);) {
            bw.write(content);
        } catch (final IOException ex) {
            ex.printStackTrace();
        }
        dialog.dispose();
        new PerformingUpdateRequest(owner.getHost(), false, false, true).execute();
    }
}
