/*
 * Toolbar button that calls the project's history redo, with a fixed icon path and tooltip and no
 * custom painting.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ViewerRedoButton extends ToolbarButton
{
    public ViewerRedoButton(Project mediator) {
        super(mediator);
        updateIcon();
    }

    /** {@inheritDoc} */
    @Override
    protected final String getIconPath() 
    {
        return "toolbars/res20/redo_20";
    }

    /** {@inheritDoc} */
    @Override
    protected final void paintIcon(Graphics2D g) {}

    /** {@inheritDoc} */
    @Override
    public final void onAction()
    {
        // Delegates straight to the shared history, the same object SceneDocument swaps stacks
        // into.
        this.valueMediator.getHistory().redo();
    }
    

    /** {@inheritDoc} */
    @Override
    protected final String getToolTip() 
    {
        return "Redo";
    }
}
