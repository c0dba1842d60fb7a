/*
 * Enables the edge check box and the direction radio panel only while the scale check box is
 * selected, and disables them otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScaleToggleListener implements ActionListener
{
    private MultipletTool panel;

    ScaleToggleListener(MultipletTool panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.panel.edgeCheck.setEnabled(this.panel.scaleCheck.isSelected());
        SwingUtil.setEnabledRecursive(this.panel.slopeGroupPanel,
                this.panel.scaleCheck.isSelected());
    }
}
