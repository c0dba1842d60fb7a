/*
 * Check box listener that copies the box's selected state into the plot settings' showIntegration
 * flag and repaints the dialog's plot. Unlike the combo listeners it does not check
 * suppressEvents, so it acts on every action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ShowCheckBoxListener implements ActionListener {
    private SpectrumPlot settings;
    private JCheckBox checkBox;
    private SpectrumPerspectiveDialog panel;

    ShowCheckBoxListener(SpectrumPerspectiveDialog panel, SpectrumPlot settings, JCheckBox jCheckBox) {
        this.panel = panel;
        this.settings = settings;
        this.checkBox = jCheckBox;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.settings.showIntegration.value = this.checkBox.isSelected();
        this.panel.plot.repaint();
    }
}
