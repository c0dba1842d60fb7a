package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets lasso selection mode.
 */
public final class LassoSelectAction extends ToolbarToggleButton 
{
	/**
	 * @param app The application.
	 * @param group The button group.
	 */
	public LassoSelectAction(EditorApp app, ButtonGroup group)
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
		return "toolbars/res20/lasso_20";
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
		// The selection mode is set before the selection tool becomes active.
		this.actionMediator.getTools().getSelectTool().setMode(
		    SelectionMode.LASSO);
		this.actionMediator.getTools().setActiveTool(
		    this.actionMediator.getTools().getSelectTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Select (Lasso)";
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		// Plain S. Shift+S and Alt+S pick the other selection modes.
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
	}
}
