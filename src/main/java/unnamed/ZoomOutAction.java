/*
 * Toolbar button that calls zoomOut on the view bar's zoom box, so the zoom steps and limits are
 * whatever that box defines.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ZoomOutAction extends ToolbarButton {

	public ZoomOutAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/zoomOut_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getToolBarManager().getViewBar().getZoomBox().zoomOut();
	}

	protected final String getToolTip() {
		return "Zoom Out";
	}
}
