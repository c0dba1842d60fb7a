/*
 * Toolbar button whose click performs the Edit menu's clear item. It adds no logic beyond its icon
 * path and tooltip, so clearing behaves exactly as the menu command does.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ClearDocumentAction extends ToolbarButton {
	
	public ClearDocumentAction(EditorApp mediator) {
		super(mediator);
		
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/clear_20";
	}

	protected final void paintIcon(Graphics2D g) {}
	
    public final void onAction()
    {
        actionMediator.getWindows().getMainMenuBar().getEditMenu().getClearItem().perform();
    }
    
	protected final String getToolTip() {
		return "Clear Current Document";
	}
}
