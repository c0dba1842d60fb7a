/*
 * Turns the vertical scale slider's value into the spectrum's Y maximum and repaints the preview,
 * unless the dialog suppresses events.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaleSliderListener implements ChangeListener {
    private SpectrumPlot spectrum;
    private SpectrumPerspectiveDialog dialog;

    ScaleSliderListener(SpectrumPerspectiveDialog dialog2,
            SpectrumPlot spectrum2) {
        dialog = dialog2;
        spectrum = spectrum2;
    }

    public final void stateChanged(ChangeEvent event) {
        if(!dialog.suppressEvents){
            float value = dialog.scaleSlider.getValue();
            // Inverse of the dialog's starting slider value: values 1 to 10000 map to yMax 1000
            // down to 0.1, so 500 gives 2.
            spectrum.setYMax(1000/value);
            dialog.plot.repaint();
        }
    }
}
