/*
 * Check box listener for automatic tick spacing. It stores the box state in autoTickSpacing and
 * disables the major and minor tick combos while the box is selected, so those combos can be
 * changed only when spacing is manual. It then repaints the plot. It does not check
 * suppressEvents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ToggleDisableListener implements ActionListener {
    private JCheckBox checkBox;
    private SpectrumPlot settings;
    private SpectrumPerspectiveDialog panel;

    ToggleDisableListener(SpectrumPerspectiveDialog panel, JCheckBox jCheckBox, SpectrumPlot settings) {
        this.panel = panel;
        this.checkBox = jCheckBox;
        this.settings = settings;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        boolean isSelected = this.checkBox.isSelected();
        this.settings.autoTickSpacing.value = isSelected;
        this.panel.majorTickCombo.setEnabled(!isSelected);
        this.panel.minorTickCombo.setEnabled(!isSelected);
        this.panel.plot.repaint();
    }
}
