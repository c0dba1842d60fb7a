package unnamed;

import java.awt.Graphics2D;

/**
 * Creates a document directly through the document manager rather than through a menu item.
 */
public final class NewDocumentAction extends ToolbarButton {

	public NewDocumentAction(EditorApp mediator) {
		super(mediator);

		updateIcon();
	}

	protected final String getIconPath() {
		return "toolbars/res20/newPage_20";
	}

	protected final void paintIcon(Graphics2D g) {}

	public final void onAction() {
		actionMediator.getWindows().getDocumentManager().createDocument(null, false);
	}

	protected final String getToolTip() {
		return "New Document";
	}
}
