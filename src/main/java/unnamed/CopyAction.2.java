package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the Edit menu's Copy item, so both share one code path. Starts disabled.
 */
public final class CopyAction extends ToolbarButton {

	public CopyAction(EditorApp mediator) {
		super(mediator);

		setEnabled(false);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/copy_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMenus().getEditMenu().getCopyItem().execute();
	}

	protected final String getToolTip() {
		return "Copy";
	}
}
