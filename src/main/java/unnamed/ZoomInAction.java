/*
 * Toolbar button that calls zoomIn on the view bar's zoom box, so the zoom steps and limits are
 * whatever that box defines.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ZoomInAction extends ToolbarButton {

	public ZoomInAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/zoomIn_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getToolBarManager().getViewBar().getZoomBox().zoomIn();
	}

	protected final String getToolTip() {
		return "Zoom In";
	}
}
