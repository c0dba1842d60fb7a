/*
 * Toolbar button whose click performs the Edit menu's cut item, with its own icon path and
 * tooltip.
 */
package unnamed;

import java.awt.Graphics2D;

public final class CutButton extends ToolbarButton {

	public CutButton(EditorApp mediator) {
		super(mediator);

		// Starts disabled, so a click does nothing until setEnabled(true) is called on it.
		setEnabled(false);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/cut_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getMainMenuBar().getEditMenu().getCutItem().perform();
	}

	protected final String getToolTip() {
		return "Cut";
	}
}
