/*
 * Combo listener that sets the plot's major x tick spacing to 10 raised to the selected integer,
 * so 2 gives 100, and repaints the plot. It does nothing while the dialog's suppressEvents flag is
 * set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScaleXActionListener implements ActionListener {
    private SpectrumPlot settings;
    private SpectrumPerspectiveDialog panel;

    ScaleXActionListener(SpectrumPerspectiveDialog panel, SpectrumPlot settings) {
        this.panel = panel;
        this.settings = settings;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        if (!this.panel.suppressEvents) {
            this.settings.xMajorTickSpacing.value = (float) Math.pow(10.0d, ((Integer) this.panel.majorTickCombo.getSelectedItem()).intValue());
            this.panel.plot.repaint();
        }
    }
}
