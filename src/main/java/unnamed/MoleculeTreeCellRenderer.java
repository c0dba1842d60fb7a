/*
 * Renders tree rows: string rows get a fixed icon and a copy tooltip, and property nodes with an
 * icon show that icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class MoleculeTreeCellRenderer extends DefaultTreeCellRenderer
{
    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The base call sets text, colours and default icons, so the branches below only override
        // the icon and tooltip on this same label.
        super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        if (value instanceof String)
        {
            if(value.equals("No Molecules Selected")) {
                setIcon(PropertiesWindow.zeroIcon);
            } else {
                setIcon(PropertiesWindow.equalsIcon);
            }
            setToolTipText("Right-click to copy");

        }
        else
        {
            // The renderer label is reused for every row, so a tooltip set for a string row must
            // be cleared here.
            setToolTipText(null);
            PropertyTreeNode holder;
            if (value instanceof PropertyTreeNode && (holder = (PropertyTreeNode) value).getIcon() != null)
                setIcon(holder.getIcon());
        }
        return this;

    }
}
