/*
 * A toolbar button with the undo_20 icon and the tooltip "Undo", whose icon is set up in the
 * constructor and which calls undo on the session history when pressed.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ViewerUndoButton extends ToolbarButton {
	public ViewerUndoButton(Project mediator) {
		super(mediator);
		updateIcon();
	}

	@Override
	protected final String getIconPath() {
		return "toolbars/res20/undo_20";
	}

	@Override
	protected final void paintIcon(Graphics2D g) {}

	@Override
	public final void onAction() {
		this.valueMediator.getHistory().undo();
		return;
	}

	@Override
	protected final String getToolTip() {
		return "Undo";
	}
}
