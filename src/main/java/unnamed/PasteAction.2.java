package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the Edit menu's Paste item, so both share one code path.
 */
public final class PasteAction extends ToolbarButton {

	public PasteAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/paste_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMenus().getEditMenu().getPasteItem().execute();
	}

	protected final String getToolTip() {
		return "Paste";
	}
}
