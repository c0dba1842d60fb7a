/*
 * Toolbar button whose click performs the optimize-2D item in the Structure menu's clean submenu.
 * Only an icon path and a tooltip are added here.
 */
package unnamed;

import java.awt.Graphics2D;

public final class OptimizeStructures2DAction extends ToolbarButton {
	
	public OptimizeStructures2DAction(EditorApp mediator) {
		super(mediator);
		
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/optimize_20";
	}

	protected final void paintIcon(Graphics2D g) {}

    public final void onAction()
    {
        actionMediator.getWindows().getMainMenuBar().getStructureMenu().getCleanMenu().getOptimize2DItem().perform();
    }
    
	protected final String getToolTip() {
		return "Optimize Structures in 2D";
	}
}
