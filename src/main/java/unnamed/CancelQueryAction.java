package unnamed;

import java.awt.Graphics2D;

/**
 * Cancels the edited state of the query.
 */
public final class CancelQueryAction extends ToolbarButton
{
	/**
	 * @param app The application.
	 */
	public CancelQueryAction(EditorApp app)
	{
		super(app);
		updateIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// Reuses the undo icon resource.
		return "toolbars/res20/undo_20";
	}

	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		
	}

	/**
	 * Handles this action.
	 */
	public final void onAction()
	{
		// Discards the query editor's pending changes.
		this.actionMediator.getObjectEditor().hideLabelEditor();
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Cancel Changes to Query";
	}
}
