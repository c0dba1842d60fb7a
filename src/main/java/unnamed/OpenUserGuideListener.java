/*
 * Opens the user guide PDF from the install folder. The path is joined as plain text, so
 * installDir must end with a separator.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;

final class OpenUserGuideListener implements ActionListener {

    private ActivationFrame frame;

    OpenUserGuideListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        BrowserLauncher.openFile(Paths.get(Environment.installDir + "docs/UserGuide.pdf"));
    }
}
