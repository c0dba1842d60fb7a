/*
 * Toggle button with no key binding that sets the view bar's zoom box to its second-to-last entry.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.KeyStroke;

public final class FitWindowAction extends ToolbarToggleButton {

	public FitWindowAction(EditorApp mediator) {
		super(mediator, null);
		loadIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/fitWindow_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		// The entry is chosen by its position from the end, so this depends on the box's item
		// order; with 10 items it selects index 8.
		actionMediator.getToolBarManager().getViewBar().getZoomBox().setSelectedIndex(actionMediator.getToolBarManager().getViewBar().getZoomBox().getItemCount() -2);
	}

	protected final String getToolTip() {
		return "Fit to Window";
	}

	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
