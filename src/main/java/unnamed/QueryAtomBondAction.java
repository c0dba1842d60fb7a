package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets query to atom-bond mixed.
 */
public final class QueryAtomBondAction extends ToolbarToggleButton
{
	/**
	 * @param app The application.
	 * @param group The button group.
	 */
	public QueryAtomBondAction(EditorApp app, ButtonGroup group)
	{
		super(app, group);
		loadIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// The icon comes from this resource, so paintIcon is left empty.
		return "toolbars/res20/query_20";
	}

	/**
	 * Draws the icon graphic.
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
		// Makes the query tool the active tool.
		this.actionMediator.getTools().setActiveTool(
			this.actionMediator.getTools().getQueryTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Set Query to Atom or Bond";
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		// Q with no modifier keys.
		return KeyStroke.getKeyStroke(KeyEvent.VK_Q, 0);
	}
}
