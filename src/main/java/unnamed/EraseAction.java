package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * Sets erasing mode.
 */
public final class EraseAction extends ToolbarToggleButton
{
	/**
	 * @param app The application.
	 * @param group The button group.
	 */
	public EraseAction(EditorApp app, ButtonGroup group)
	{
		super(app, group);
		loadIcon();
	}
	
	/**
	 * Gets the resource path to icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// The icon comes from this resource, so paintIcon is left empty.
		return "toolbars/res20/erase_20";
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
		// Makes the erase tool the active tool.
		this.actionMediator.getTools().setActiveTool(
			this.actionMediator.getTools().getEraseTool());
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Erase";
	}
	
	/**
	 * Gets the default keystroke (if any).
	 * @return The default keystroke (if any), otherwise null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		// E with no modifier keys.
		return KeyStroke.getKeyStroke(KeyEvent.VK_E, 0);
	}
}
