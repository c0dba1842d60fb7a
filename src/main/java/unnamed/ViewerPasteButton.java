/*
 * Toolbar button that runs the edit menu's paste action, so a toolbar click and the menu both go
 * through the same action.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ViewerPasteButton extends ToolbarButton 
{
    public ViewerPasteButton(Project mediator) {
        super(mediator);
        updateIcon();
    }

    /** {@inheritDoc} */
    @Override
    protected final String getIconPath() 
    {
        return "toolbars/res20/paste_20";
    }

    /** {@inheritDoc} */
    @Override
    protected final void paintIcon(Graphics2D g) {}

    /** {@inheritDoc} */
    @Override
    public final void onAction() 
    {
        // Goes through the edit menu's action rather than pasting directly.
        this.valueMediator.getViewHost().getEditMenu().getPasteAction().perform();
    }
    

    /** {@inheritDoc} */
    @Override
    protected final String getToolTip() 
    {
        return "Paste";
    }
}
