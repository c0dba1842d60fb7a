/*
 * Combo listener that sets the plot's minor x tick spacing to 10 raised to the integer selected in
 * the minor combo, so -1 gives 0.1, and repaints the plot. It is skipped while suppressEvents is
 * set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScaleYActionListener implements ActionListener {
    private SpectrumPlot settings;
    private SpectrumPerspectiveDialog panel;

    ScaleYActionListener(SpectrumPerspectiveDialog panel, SpectrumPlot settings) {
        this.panel = panel;
        this.settings = settings;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (!this.panel.suppressEvents) {
            this.settings.xMinorTickSpacing.value = (float) Math.pow(10.0d, ((Integer) this.panel.minorTickCombo.getSelectedItem()).intValue());
            this.panel.plot.repaint();
        }
    }
}
