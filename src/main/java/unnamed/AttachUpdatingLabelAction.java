/*
 * Toolbar button whose click performs the Structure menu's attach-label item. It carries only an
 * icon path and a tooltip, so the behaviour lives entirely in that menu item.
 */
package unnamed;

import java.awt.Graphics2D;

public final class AttachUpdatingLabelAction extends ToolbarButton {
	
	public AttachUpdatingLabelAction(EditorApp mediator) {
		super(mediator);
		
		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/autolabel_20";
	}

	protected final void paintIcon(Graphics2D g) {}

    public final void onAction()
    {
        actionMediator.getWindows().getMainMenuBar().getStructureMenu().getAttachLabelItem().perform();
    }
    
	protected final String getToolTip() {
		return "Attach Updating Label";
	}
}
