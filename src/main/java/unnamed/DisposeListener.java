/*
 * Handles the confirmation page's close button: disposes the activation frame and, in Welcome
 * mode, shows the main window through showMainWindow(false).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {

    private ActivationFrame frame;

    DisposeListener(ActivationFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.dispose();
        if (frame.mode == EnumSupport.WELCOME) {
            AppLauncher.instance.showMainWindow(false);
        }
    }
}
