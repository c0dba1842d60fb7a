/*
 * Restores the state captured when the sliders dialog opened and rebuilds every slider row around
 * the restored values.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

final class ResetSlidersListener implements ActionListener
{
    private RealTimeSlidersDialogListener host;
    private JPanel panel;
    private String savedValue;
    private GridConstraints constraints;

    ResetSlidersListener(RealTimeSlidersDialogListener host, JPanel panel, String savedValue,
                         GridConstraints constraints)
    {
        this.host = host;
        this.panel = panel;
        this.savedValue = savedValue;
        this.constraints = constraints;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // The old sliders are removed first, since their ranges were centred on earlier values and
        // would no longer match.
        this.panel.removeAll();
        this.host.multipletPanel.restoreState(this.savedValue, true);
        // Rows are re-added from the first cell, reusing the constraints the dialog was laid out
        // with.
        this.constraints.resetPosition();

        for(SpinRow spinRow : (ArrayList<SpinRow>)this.host.multipletPanel.multiplets)
        {
            spinRow.addSliderRow(this.panel, this.constraints);
        }

        MultipletTool.addLineWidthSlider(this.host.multipletPanel,
                this.panel, this.constraints);
        // Lays out the replaced children before the multiplet is redrawn from the restored values.
        this.panel.validate();
        this.host.multipletPanel.updateMultiplet();
    }
}
