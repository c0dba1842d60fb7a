/*
 * Toolbar button whose click performs the Reaction menu's add item. Apart from that it supplies
 * only an icon path and a tooltip, and paintIcon draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class CleanReactionsAction extends ToolbarButton {
	
	public CleanReactionsAction(EditorApp mediator) {
		super(mediator);
		
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/optimizeReaction_20";
	}

	protected final void paintIcon(Graphics2D g) {}
	
    public final void onAction()
    {
        actionMediator.getWindows().getMainMenuBar().getReactionMenu().getAddItem().perform();
    }
    
	protected final String getToolTip() {
		return "Clean Reactions";
	}
}
