/*
 * Toolbar button whose click performs the File menu's print-preview item, with its own icon path
 * and tooltip.
 */
package unnamed;

import java.awt.Graphics2D;

public final class PrintPreviewAction extends ToolbarButton {

	public PrintPreviewAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/preview_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMainMenuBar().getFileMenu().getPrintPreviewItem().perform();
	}

	protected final String getToolTip() {
		return "Print Preview";
	}
}
