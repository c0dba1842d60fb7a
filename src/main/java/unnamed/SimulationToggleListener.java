/*
 * Enables the line shape and harmonic radio panels while the simulation check box is selected, and
 * disables both when it is cleared.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SimulationToggleListener implements ActionListener
{
    private MultipletTool panel;

    SimulationToggleListener(MultipletTool panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SwingUtil.setEnabledRecursive(this.panel.shapeGroupPanel,
                this.panel.simulationCheck.isSelected());
        SwingUtil.setEnabledRecursive(this.panel.orderGroupPanel,
                this.panel.simulationCheck.isSelected());
    }
}
