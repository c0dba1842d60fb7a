/*
 * Toolbar button whose click performs the File menu's new-formatted action. It supplies only an
 * icon path and a tooltip, and paintIcon draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;

public final class NewFormattedDocumentAction extends ToolbarButton {

	public NewFormattedDocumentAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/newFormattedDocument_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMainMenuBar().getFileMenu().getNewFormattedAction().perform();
	}

	protected final String getToolTip() {
		return "New Formatted Document";
	}
}
