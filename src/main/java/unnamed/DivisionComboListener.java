/*
 * Copies the Y tick-division count chosen in the dialog's combo into the spectrum and repaints the
 * preview, unless the dialog has suppressEvents set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DivisionComboListener implements ActionListener {
    private SpectrumPlot spectrum;
    private SpectrumPerspectiveDialog dialog;

    DivisionComboListener(SpectrumPerspectiveDialog d,SpectrumPlot spectrum2) {
        dialog = d;
        spectrum = spectrum2;
    }

    public final void actionPerformed(ActionEvent event) {
        if(!dialog.suppressEvents){
            // The combo is filled with Integer items, so the selection unboxes straight into the
            // setting.
            spectrum.yTickDivisions.value = (Integer)dialog.divisionCombo.getSelectedItem();
            dialog.plot.repaint();
        }
    }
}
