/*
 * Toolbar toggle that activates the shared selector in rectangular shape mode, mirroring the lasso
 * toggle except for icon, tooltip, mode and key.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class RectangularMarqueeTool extends ToolbarToggleButton
{
    public RectangularMarqueeTool(Project project, ButtonGroup group)
    {
        super(project, group);
        loadIcon();
    }

    /** {@inheritDoc} */
    @Override
    protected final String getIconPath() 
    {
        return "toolbars/res20/marquee_20";
    }


    /** {@inheritDoc} */
    @Override
    protected final void paintIcon(Graphics2D g) {}

    /** {@inheritDoc} */
    @Override
    public final void onAction() 
    {
        this.valueMediator.getToolRegistry().setTool(this.valueMediator.getToolRegistry().getSelector());
        // The selector is set as the tool first and only then given its shape mode;
        // SceneDocument.redo reads that mode back to choose which of the two toggles to mark
        // selected.
        this.valueMediator.getToolRegistry().getSelector().setShapeMode(SelectionMode.RECTANGULAR);
    }


    /** {@inheritDoc} */
    @Override
    protected final String getToolTip() 
    {
        return "Select (Rectangular Marquee)";
    }
    
    /** {@inheritDoc} */
    @Override
    public final KeyStroke getDefaultKeyStroke()
    {
        // Alt+S, so it does not collide with the lasso's unmodified S.
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK);
    }
}
