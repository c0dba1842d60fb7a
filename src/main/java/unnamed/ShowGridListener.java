/*
 * Mirrors the grid checkbox into the spectrum's showGrid setting and repaints the preview; unlike
 * the combo and slider listeners, it does not check suppressEvents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ShowGridListener implements ActionListener {
    private SpectrumPlot spectrum;
    private JCheckBox box;
    private SpectrumPerspectiveDialog dialog;

    ShowGridListener(SpectrumPerspectiveDialog dialog2,SpectrumPlot spectrum2,JCheckBox box2) {
        dialog = dialog2;
        spectrum = spectrum2;
        box = box2;
    }

    public final void actionPerformed(ActionEvent event) {
        spectrum.showGrid.value = box.isSelected();
        dialog.plot.repaint();
    }
}
