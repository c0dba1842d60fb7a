/*
 * Disposes the real-time sliders dialog. No redraw is needed because each slider change has
 * already redrawn the multiplet.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderDialogCloseListener implements ActionListener
{
    private RealTimeSlidersDialogListener host;
    private ModalDialog dialog;

    SliderDialogCloseListener(RealTimeSlidersDialogListener host, ModalDialog dialog)
    {
        this.host = host;
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.dialog.dispose();
    }
}
