/*
 * Toolbar toggle that makes the shared selector the active tool and puts it in lasso shape mode,
 * with a fixed icon path, tooltip and default key.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class LassoTool extends ToolbarToggleButton
{
    public LassoTool(Project project, ButtonGroup group)
    {
        super(project, group);
        loadIcon();
    }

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
        // The selector becomes the active tool before its mode changes; the rectangular marquee
        // toggle drives the same selector, so whichever toggle ran last decides the shape mode.
        this.valueMediator.getToolRegistry().setTool(this.valueMediator.getToolRegistry().getSelector());
        this.valueMediator.getToolRegistry().getSelector().setShapeMode(SelectionMode.LASSO);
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
        // Plain S with no modifier, while the rectangular marquee uses Alt+S.
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
    }
}
