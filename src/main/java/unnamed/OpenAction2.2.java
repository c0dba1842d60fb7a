package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the File menu's Open item, so both share one code path.
 */
public final class OpenAction2 extends ToolbarButton {

	public OpenAction2(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/open_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMenus().getFileMenu().getOpenItem().execute();
	}

	protected final String getToolTip() {
		return "Open";
	}

}
