package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the File menu's Print item, so both share one code path.
 */
public final class PrintAction2 extends ToolbarButton {

	public PrintAction2(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/print_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMenus().getFileMenu().getPrintItem().execute();
	}

	protected final String getToolTip() {
		return "Print";
	}
}
