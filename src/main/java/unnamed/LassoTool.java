package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class LassoTool extends ToolbarToggleButton
{
    /** {@inheritDoc} */
    @Override
    protected final String getIconPath() 
    {
        return "toolbars/res20/select_20";
    }

    /** {@inheritDoc} */
    @Override
    protected final void paintIcon(Graphics2D g) {}

    /** {@inheritDoc} */
    @Override
    public final void onAction() 
    {
        // Same tool as the rectangular marquee, only the selection mode differs.
        this.valueMediator.getTools().setTool(this.valueMediator.getTools().getSelector());
        this.valueMediator.getTools().getSelector().setMode(SelectionMode.LASSO);
    }


    /** {@inheritDoc} */
    @Override
    protected final String getToolTip() 
    {
        return "Select (Lasso)";
    }
    
    /** {@inheritDoc} */
    @Override
    public final KeyStroke getDefaultKeyStroke()
    {
        // Plain S. Alt+S belongs to RectangularMarqueeTool.
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
    }
}
