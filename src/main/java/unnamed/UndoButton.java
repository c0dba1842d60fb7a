package unnamed;

import java.awt.Graphics2D;

/**
 * Undoes an action.
 */
public final class UndoButton extends ToolbarButton
{
	/**
	 * @param app The application.
	 */
	public UndoButton(EditorApp app)
	{
		super(app);
		// Starts disabled. Nothing in this class enables it again.
		setEnabled(false);
		updateIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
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
		// Passes the request to the shared undo manager.
		this.actionMediator.getUndoRedoController().undo();
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Undo";
	}
}
