/*
 * Flags the dialog as cancelled, which initialize() reports, and disposes it. Settings already
 * written into the spectrum are left as they are.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpectrumPerspectiveCancelListener implements ActionListener {
    private SpectrumPerspectiveDialog dialog;

    SpectrumPerspectiveCancelListener(SpectrumPerspectiveDialog d) {
        dialog = d;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.cancelled = true;
        dialog.dispose();
    }
}
