/*
 * Enables the branch display radio panel and the splitting ratio check box only while the tree
 * check box is selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SplittingToggleListener implements ActionListener
{
    private MultipletTool panel;

    SplittingToggleListener(MultipletTool panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SwingUtil.setEnabledRecursive(this.panel.baseGroupPanel,
                this.panel.treeCheck.isSelected());
        this.panel.splitRatioCheck.setEnabled(this.panel.treeCheck.isSelected());
    }
}
