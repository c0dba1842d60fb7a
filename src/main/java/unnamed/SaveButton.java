/*
 * A toolbar Save button that loads its icon from a resource path, paints nothing itself, and saves
 * through the Save item of the main menu's File menu.
 */
package unnamed;

import java.awt.Graphics2D;

public final class SaveButton extends ToolbarButton {

	public SaveButton(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/save_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		// Calls the Save item's save() directly rather than execute().
		actionMediator.getWindows().getMainMenuBar().getFileMenu().getSaveItem().save();
	}

	protected final String getToolTip() {
		return "Save";
	}

}
