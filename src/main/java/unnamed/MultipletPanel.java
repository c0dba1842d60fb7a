package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The preview panel of the multiplet tool. It draws the tool's current multiplet, which is fitted
 * to this panel's size.
 */
final class MultipletPanel extends DraggablePanel
{
    private final MultipletTool tool;

    MultipletPanel(MultipletTool tool, AbstractDialog dialog, boolean constrainX, boolean constrainY)
    {
        super(dialog, constrainX, constrainY);
        this.tool = tool;
        setBackground(Color.WHITE);
    }

    @Override
    public final void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        if (tool.multiplet != null)
        {
            final Graphics2D g2 = (Graphics2D) g;
            GraphicsUtil.setQualityHints(g2);
            tool.multiplet.paint(g2);
        }
    }
}
