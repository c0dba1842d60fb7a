/*
 * Toolbar button that forwards each click to the Structure menu's Hydrogens submenu. It holds no
 * state of its own; the icon comes from its resource path and paintIcon adds nothing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class AddRemoveHydrogensAction extends ToolbarButton {
	
	public AddRemoveHydrogensAction(EditorApp mediator) {
		super(mediator);
		
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/addH_20";
	}

	protected final void paintIcon(Graphics2D g) {}
	
    public final void onAction()
    {
        // The check runs on every click: with a selection it performs the selection action,
        // otherwise the action for everything.
        if(actionMediator.getUndoManager().hasSelection())
            actionMediator.getWindows().getMainMenuBar().getStructureMenu().getHydrogensMenu().getSelectionAction().perform();
        else
            actionMediator.getWindows().getMainMenuBar().getStructureMenu().getHydrogensMenu().getAllAction().perform();
    }
    
	protected final String getToolTip() {
		return "Add/Remove Hydrogens";
	}
}
