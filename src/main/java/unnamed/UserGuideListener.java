/*
 * Opens the user guide PDF in the install directory's docs folder. The path is built by plain
 * concatenation, so installDir must end with a separator.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;

final class UserGuideListener implements ActionListener{

    private SpectrumInfoDialog dialog;

    UserGuideListener(SpectrumInfoDialog spectrumInfoDialog) {
        this.dialog = spectrumInfoDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        BrowserLauncher.openFile(Paths.get(Environment.installDir + "docs/UserGuide.pdf"));
    }

}
